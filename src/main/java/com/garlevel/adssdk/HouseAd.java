/*
 * Loads a house ad in the background and keeps its state for the rest of the ads code. loadAd
 * posts an AdLoader task, whose doInBackground downloads an app-specific XML config, or the
 * general one if that fails or is empty. It copies the config's settings into fields here, into
 * static fields of AppOnAds and RewardedVideoAd, and into GlobalStorage. It then fetches the
 * chosen package's adinfo.xml to build the clickable regions, and downloads an image sized for the
 * screen. The query methods read fields that the background task writes, and houseAdShown advances
 * the counter that isAdLoaded checks against frequency.
 */
package com.garlevel.adssdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.defendthebunker.Utility.GlobalStorage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.w3c.dom.Node;

public class HouseAd {
	/**
	 * Milliseconds, used by download as both the connect timeout and the read timeout.
	 */
	public static final int		DEFAULT_TIME_OUT				= 60000;
	public static final String	ADS_XML_URL						= "https://www.houseads.example/HouseAdsNew/general.xml";
	/**
	 * Base prefix: the app's package name plus ".xml" is appended for the app-specific config, and
	 * a pack folder name is appended for images.
	 */
	public static final String	ADS_SPECIFIC_XML_URL			= "https://www.houseads.example/HouseAdsNew/";
	public static final String	ADS_PACKGE_XML_URL				= "https://www.houseads.example/HouseAdsNew/";

	/**
	 * Values of adType; actualAdLoaded and isAdLoaded compare against the literals 1 and 0, which
	 * match GIF_TYPE and IMAGE_TYPE.
	 */
	public static final int		UNKNOWN_TYPE					= -1;
	public static final int		IMAGE_TYPE						= 0;
	public static final int		GIF_TYPE						= 1;

	private int					adType							= UNKNOWN_TYPE;
	/**
	 * Set to true when the advertised app is already installed, or when a one-time ad has been
	 * shown more than frequency times.
	 */
	private boolean				isAdOver						= false;
	private boolean				showOneTime						= false;
	/**
	 * Number of showings allowed, read from the a/f node; adsCounter counts the showings reported
	 * through houseAdShown.
	 */
	private int					frequency						= 0;
	private int					adsCounter						= 0;

	public boolean				alternate						= false;
	private boolean				isAdLoadingComplete				= false;
	/**
	 * Defaults to 1 and is replaced by the a/stfrom value on a successful load.
	 */
	private int					startFrom						= 1;
	/**
	 * Clickable regions of the current ad; it is cleared and rebuilt on every load, one entry per
	 * b/event node.
	 */
	ArrayList<HouseAdEvent>		houseAdEvents					= new ArrayList<HouseAdEvent>();

	public ArrayList<HouseAdEvent> getHouseAdEvents() {
		return houseAdEvents;
	}

	public int getStartFrom() {
		return startFrom;
	}

	/**
	 * Reports only whether loading finished with a payload of the matching type, without the
	 * frequency or one-time limits that isAdLoaded applies.
	 */
	public boolean actualAdLoaded() {
		return (adType == 1 && getGifData() != null && isAdLoadingComplete) || (adType == 0 && getLoadedImage() != null && isAdLoadingComplete);
	}

	/**
	 * The result is loaded && (frequency > adsCounter || !showOneTime); for example, with
	 * frequency 3 and showOneTime true it returns true for adsCounter 0, 1 and 2, and false from 3
	 * on.
	 */
	public boolean isAdLoaded() {
		boolean value = false;
		if (adType == 1 && getGifData() != null && isAdLoadingComplete) {
			if (frequency > adsCounter) {
				value = true;
			}

			if (showOneTime == false && value == false) {
				value = true;
			}

		} else if (adType == 0 && getLoadedImage() != null && isAdLoadingComplete) {
			if (frequency > adsCounter) {

				value = true;
			}

			if (showOneTime == false && value == false) {
				value = true;
			}

		}
		return value;

	}

	/**
	 * Flips alternate before returning it, so successive calls alternate, and the first call
	 * returns true.
	 */
	public boolean isAlternate() {
		toggleAlter();
		return alternate;
	}

	public int getFrequency() {
		return frequency;
	}

	public int getAdsCounter() {
		return adsCounter;
	}

	public boolean isAdOver() {
		return isAdOver;
	}

	public void setAdOver(boolean isAdShown) {
		this.isAdOver = isAdShown;
	}

	public void toggleAlter() {
		alternate = !alternate;
	}

	/**
	 * With frequency 2 and showOneTime true, the third call makes adsCounter 3 and sets isAdOver;
	 * isAdLoaded already returns false once adsCounter reaches 2.
	 */
	public void houseAdShown() {
		adsCounter++;

		if (adsCounter > frequency) {
			if (showOneTime) {
				isAdOver = true;
			}
		}
	}

	public boolean isShowOneTime() {
		return showOneTime;
	}

	/**
	 * Nothing is scheduled when getContext() returns null; otherwise the AsyncTask is created and
	 * executed from a Runnable posted to the ads handler.
	 */
	public void loadAd() {

		if (AppOnAdActivity.apponAds.getContext() != null) {
			AppOnAdActivity.apponAds.getContext().getAdsHandler().post(new Runnable() {
				@Override
				public void run() {
					new AdLoader().execute();
				}
			});
		}

	}

	public int getAdType() {
		return adType;
	}

	public Bitmap getLoadedImage() {
		return loadedImage;
	}

	public ByteArrayInputStream getGifData() {
		return gifData;
	}

	class AdLoader extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {

		}

		protected void onPostExecute(Void result) {

		}

		/**
		 * A square display counts as portrait, because only width > height counts as landscape.
		 */
		public boolean isLandscape() {
			WindowManager w = (WindowManager) AppOnAdActivity.getAdsActivity().getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			int width = d.getWidth();
			int height = d.getHeight();
			if (width > height) {
				return true;
			}
			return false;
		}

		/**
		 * Sorts the two sides so orientation does not matter: 1280x720 gives long side 1280 and
		 * short side 720, fails the 600 limit, and returns "x"; 1920x1080 returns "xh".
		 */
		public String getResolutionSegment() {
			WindowManager w = (WindowManager) AppOnAdActivity.getAdsActivity().getSystemService(Context.WINDOW_SERVICE);
			Display d = w.getDefaultDisplay();
			int width = Math.max(d.getWidth(), d.getHeight());
			int height = Math.min(d.getWidth(), d.getHeight());
			if (width <= 400 && height <= 240) {
				return "l";
			} else if (width <= 640 && height <= 480) {
				return "m";
			} else if (width <= 1024 && height <= 600) {
				return "h";
			} else if (width <= 1280 && height <= 800) {
				return "x";
			} else {
				return "xh";
			}
		}

		/**
		 * Expects "x,y,w,h"; fewer than four parts or a non-integer part throws, and
		 * doInBackground's catch turns that into a failed load.
		 */
		private Rectangle getRect(String str) {
			String[] arr = str.split(",");
			Rectangle rect = new Rectangle();
			rect.setX(convertToInt(arr[0]));
			rect.setY(convertToInt(arr[1]));
			rect.setW(convertToInt(arr[2]));
			rect.setH(convertToInt(arr[3]));
			return rect;
		}

		/**
		 * Trimming lets values such as " 20" inside "10, 20, 30, 40" parse.
		 */
		private int convertToInt(String str) {
			return Integer.parseInt(str.trim());
		}

		/**
		 * Matches names without regard to case and returns the first match, or null; callers call
		 * trim() on the result, so a missing attribute throws and fails the load.
		 */
		private String getAttribuateValue(String attributeName, ArrayList<Attribute> attributes) {
			String val = null;
			for (Attribute attribute : attributes) {
				if (attribute.getName().equalsIgnoreCase(attributeName)) {
					val = attribute.getValue();
					break;
				}
			}
			return val;
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Any exception below marks the load incomplete and resets adType, so isAdLoaded and
			// actualAdLoaded return false.
			try {

				byte[] houseAds = null;
				{
					String specificAdsXMLFile = ADS_SPECIFIC_XML_URL + AppOnAdActivity.getAdsActivity().getPackageName() + ".xml";
					// Errors from the app-specific file are ignored so the general file is tried;
					// an error from the general download is not caught here and ends the load.
					try {
						houseAds = download(specificAdsXMLFile);

					} catch (Exception e) {
					}

					if (houseAds == null || houseAds.length == 0) {
						houseAds = download(ADS_XML_URL);
					}
				}
				Node housAdDocNode = XmlUtil.getXmlDocument(houseAds);

				// Get ONETIME
				{
					Node onetimeNode = XmlUtil.selectSingleNode(housAdDocNode, "a/h");
					// Only the text "true", in any case, sets showOneTime; nothing in this method
					// sets it back to false.
					if (XmlUtil.getNodeText(onetimeNode).equalsIgnoreCase("true")) {
						showOneTime = true;
					}
				}

				// Get pack Id
				Node packgeNode = XmlUtil.selectSingleNode(housAdDocNode, "a/pack");
				String packge = XmlUtil.getNodeText(packgeNode).trim();

				// Get frequency
				{
					// The a/f text must be a plain integer, or the whole load fails.
					frequency = Integer.parseInt(XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/f")));
				}
				
				 // Replaces the cap on rewarded video plays that RewardedVideoAd checks against
				 // its shown counter.
				 RewardedVideoAd.MAX_ADS_ALLOWED = Integer.parseInt(XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/vd")));
					

				// Get reminder
				{
					//get reminder response 
					if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/rem")).equalsIgnoreCase("true")) {
						AppOnAds.showReminders = true;
						GlobalStorage.getInstance().addValue("ALARMON", "true");
					}else{
						AppOnAds.showReminders = false;
						GlobalStorage.getInstance().addValue("ALARMON", "false");
					}
					
					//get first sound info
					if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/snd1")).equalsIgnoreCase("true")) {
						Log.v("Timer", "sound 1 set to true from server");
						GlobalStorage.getInstance().addValue("snd1st", "true");
					}else{
						Log.v("Timer", "sound 1 set to false from server");
						GlobalStorage.getInstance().addValue("snd1st", "false");
					}
					
					//get sound x info
					if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/sndx")).equalsIgnoreCase("true")) {
						Log.v("Timer", "sound x set to true from server");
						GlobalStorage.getInstance().addValue("sndxst", "true");
					}else{
						Log.v("Timer", "sound 1 set to false from server");
						GlobalStorage.getInstance().addValue("sndxst", "false");
					}
					
					//get Reward video ad info
					if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/svd")).equalsIgnoreCase("true")) {
						RewardedVideoAd.showVideoAds = true;
						
					}else{
						RewardedVideoAd.showVideoAds = false;						
						
					}
					//cancel alarms when the server turns reminders off
					if(AdsConstants.DEFAULT_ALERT_ON){
						if(AppOnAds.showReminders==false){
							RemindersAlerts.cancelAlarms(AppOnAdActivity.adsActivity);
						}
					}

					
					//start alarms when the server turns reminders on
					if(AdsConstants.DEFAULT_ALERT_ON==false){
						if(AppOnAds.showReminders==true){
							RemindersAlerts.resetAlarm(true, AppOnAdActivity.adsActivity, "1st");
						}
					}
				}

				//get the first ad show / skip info
				{
					// firstad set to true means the first ad is not skipped, so the stored flag is
					// the inverse of the node value.
					if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/firstad")).equalsIgnoreCase("true")) {
						AppOnAds.firstTimeSkipAd = false;
					}else{
						AppOnAds.firstTimeSkipAd = true;
					}
				}

				// Get start from
				startFrom = Integer.parseInt(XmlUtil.getNodeText(XmlUtil.selectSingleNode(housAdDocNode, "a/stfrom")));

				// The a/pack text names the folder that holds both adinfo.xml and the ad image.
				String xmlFileUrl = ADS_PACKGE_XML_URL + packge + "/adinfo.xml";

				byte[] specificXmlBytes = download(xmlFileUrl);

				Node specificXMLNode = XmlUtil.getXmlDocument(specificXmlBytes);

				String imageUrl;
				// For example, landscape at 1280x720 gives "/image_landscape_x.jpg", which is then
				// prefixed with the base URL and the pack folder.
				if (isLandscape()) {
					imageUrl = "/" + "image_landscape" + "_" + getResolutionSegment() + ".jpg";
				} else {
					imageUrl = "/" + "image" + "_" + getResolutionSegment() + ".jpg";
				}
				imageUrl = ADS_SPECIFIC_XML_URL + packge + imageUrl;

				// Empties the list, so events from an earlier load do not pile up with the new
				// ones.
				houseAdEvents.removeAll(houseAdEvents);

				// Get Specific link
				{
					String appPackge = XmlUtil.getNodeText(XmlUtil.selectSingleNode(specificXMLNode, "b/pack")).trim();
					// If the advertised app is installed, the image download below is skipped, but
					// the event list is still built.
					isAdOver = AppOnAdActivity.getAdsActivity().isPackageExists(appPackge);

					Node[] nodes = XmlUtil.selectNodes(specificXMLNode, "b/event");
					// A config with no b/event nodes counts as a failed load.
					if (nodes.length == 0) {
						throw new RuntimeException();
					}
					for (int i = 0; i < nodes.length; i++) {
						Node eventNode = nodes[i];
						HouseAdEvent hsEvent = new HouseAdEvent();

						ArrayList<Attribute> attributes = XmlUtil.getAttributes(eventNode);
						hsEvent.setEvent(getAttribuateValue("click", attributes).trim());

						// The attribute name is "l" for landscape, then "rect", then the
						// resolution segment: a portrait 800x480 screen reads "recth", and the
						// same screen in landscape reads "lrecth".
						String rectAttribuate = "";
						if (isLandscape()) {
							rectAttribuate = rectAttribuate + "l";
						}
						rectAttribuate = rectAttribuate + "rect";
						rectAttribuate = rectAttribuate + getResolutionSegment();
						hsEvent.setRect(getRect(getAttribuateValue(rectAttribuate, attributes).trim()));
						// color holds RGB and al holds alpha, both in hex; for example, color
						// "FF0000" with al "80" combines to the ARGB value 0x80FF0000.
						int color = Integer.parseInt((getAttribuateValue("color", attributes).trim()), 16);
						int alpha = Integer.parseInt((getAttribuateValue("al", attributes).trim()), 16);
						color = (alpha & 0xFF) << 24 | (color & 0x00FFFFFF);
						hsEvent.setColor(color);
						houseAdEvents.add(hsEvent);
					}

				}

				if (!isAdOver) {
					if(showOneTime==false){
						// Delays the image download by 10 seconds on the background thread;
						// isAdLoadingComplete stays false during the wait, so isAdLoaded returns
						// false until the download ends.
						Thread.sleep(10000);
					}
					// The file extension of imageUrl decides whether the bytes are kept as a
					// stream (GIF_TYPE) or decoded into a Bitmap (IMAGE_TYPE).
					if (imageUrl.endsWith("gif")) {
						gifData = downloadGifData(imageUrl);
						adType = GIF_TYPE;
					} else {
						loadedImage = getBitmapFromURL(imageUrl);
						adType = IMAGE_TYPE;
					}
				}
				// Also set when isAdOver skipped the download; in that case actualAdLoaded still
				// depends on whether an image is present.
				isAdLoadingComplete = true;
			} catch (Exception e) {
				isAdLoadingComplete = false;
				e.printStackTrace();
				adType = UNKNOWN_TYPE;

			}
			return null;
		}
	}

	class CustomAd {
		String image;
		String packge;
	}

	/**
	 * Downloads the whole file into memory first; BitmapFactory.decodeStream returns null for
	 * undecodable data, and getLoadedImage then returns null, so isAdLoaded reports false.
	 */
	public Bitmap getBitmapFromURL(String src) throws Exception {

		return BitmapFactory.decodeStream(downloadGifData(src));
	}

	private Bitmap			loadedImage;
	ByteArrayInputStream	gifData;

	/**
	 * Reads the full response body into memory in 50 KB chunks and returns it as one array;
	 * failures are printed and rethrown to the caller.
	 */
	protected byte[] download(String link) throws Exception {

		InputStream in = null;
		byte[] data;
		try {

			URL url = new URL(link);
			URLConnection conexion = url.openConnection();
			conexion.setConnectTimeout(DEFAULT_TIME_OUT);
			conexion.setReadTimeout(DEFAULT_TIME_OUT);
			conexion.connect();

			int lenghtOfFile = conexion.getContentLength();

			// downlod the file
			in = new BufferedInputStream(conexion.getInputStream());
			ByteArrayOutputStream out1 = new ByteArrayOutputStream();
			byte data1[] = new byte[1024 * 50];
			long total = 0;

			int count;
			while ((count = in.read(data1)) != -1) {
				total += count;
				out1.write(data1, 0, count);
			}
			out1.flush();
			in.close();
			data = out1.toByteArray();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				in.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Wraps the downloaded bytes in a stream so they can be passed to decoders or kept as GIF
	 * data.
	 */
	protected ByteArrayInputStream downloadGifData(String link) throws Exception {

		byte[] data = download(link);
		return new ByteArrayInputStream(data);

	}

	/**
	 * Appends a URL-encoded referrer parameter; appname "My Game", ver 3 and adId 7 give
	 * "&referrer=utm_source%3DHouseAd%26utm_medium%3DMy%2520Game%26utm_content%3D3.7", where %2520
	 * encodes a space twice.
	 */
	private String formTheUrl(String linkUrl,String appname,int adId,int ver) {
		
		String myUrl = "&referrer=utm_source%3DHouseAd"+"%26utm_medium%3D";

		appname = appname.replaceAll(" ", "%2520");
		myUrl+=appname;
		myUrl += "%26utm_content%3D"+ver+"."+adId ;

		return linkUrl+myUrl;
	}
	
	
}
