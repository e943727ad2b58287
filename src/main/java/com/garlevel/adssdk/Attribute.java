/*
 * Holds an immutable name and value pair, built by XmlUtil.getAttributes from an element's
 * attribute map.
 */
package com.garlevel.adssdk;

/** An attribute of an XML element. */
public class Attribute {

	private final String name;
	private final String value;

	public Attribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
