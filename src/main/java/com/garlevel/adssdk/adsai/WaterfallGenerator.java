package com.garlevel.adssdk.adsai;

import com.garlevel.adssdk.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.util.Locale;

/** The ad waterfall's settings from the house-ad config: here, the country code of the player. */
public class WaterfallGenerator {

	public static WaterfallGenerator instance = new WaterfallGenerator();

	/**
	 * Until a config with a/geo is parsed, this is the default locale's country.
	 */
	private String localGeoShortcode = Locale.getDefault().getCountry();

	/** Takes the country code from the config's a/geo when it has one. */
	public void parseAndFillData(Document doc) {
		Node geo = XmlUtil.selectSingleNode(doc, "a/geo");
		if (geo != null) {
			// The text is trimmed, so whitespace around the code in the XML does not reach
			// callers.
			localGeoShortcode = XmlUtil.getNodeText(geo).trim();
		}
	}

	public String getLocalGeoShortcode() {
		return localGeoShortcode;
	}
}
