/*
 * Parses bytes into a DOM document and walks it by slash-separated element-name paths.
 * selectSingleNode and isExist build on selectNodes, and getAttributes copies an element's
 * attributes into Attribute objects.
 */
package com.garlevel.adssdk;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/** XML helpers; a path such as "a/h" names elements from the given node down, "/" between them. */
public class XmlUtil {

	public static Document getXmlDocument(byte[] data) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data));
	}

	/**
	 * Each path step keeps only the direct element children with that exact name, so "a/h" from a
	 * document yields every h under every a, in parent then sibling order.
	 */
	public static Node[] selectNodes(Node from, String path) {
		ArrayList<Node> found = new ArrayList<Node>();
		found.add(from);
		for (String name : path.split("/")) {
			ArrayList<Node> next = new ArrayList<Node>();
			for (Node node : found) {
				for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c.getNodeType() == Node.ELEMENT_NODE && c.getNodeName().equals(name)) {
						next.add(c);
					}
				}
			}
			// A step that matches nothing leaves the set empty, so every later step and the result
			// are empty too.
			found = next;
		}
		return found.toArray(new Node[found.size()]);
	}

	/** The first node at the path, or null. */
	public static Node selectSingleNode(Node from, String path) {
		Node[] nodes = selectNodes(from, path);
		return nodes.length > 0 ? nodes[0] : null;
	}

	public static boolean isExist(Node from, String path) {
		return selectSingleNode(from, path) != null;
	}

	public static String getNodeText(Node node) {
		return node.getTextContent();
	}

	public static ArrayList<Attribute> getAttributes(Node node) {
		ArrayList<Attribute> attributes = new ArrayList<Attribute>();
		NamedNodeMap map = node.getAttributes();
		// Expects an element node, since that is what the loop reads attributes from.
		for (int i = 0; i < map.getLength(); i++) {
			attributes.add(new Attribute(map.item(i).getNodeName(), map.item(i).getNodeValue()));
		}
		return attributes;
	}
}
