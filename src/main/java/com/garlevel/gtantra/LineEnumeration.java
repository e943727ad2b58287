package com.garlevel.gtantra;

import java.util.ArrayList;

/** Splits a text into the lines that fit a width in a font, breaking at spaces and at '\n'. */
public class LineEnumeration {

	private final GFont font;

	public LineEnumeration(GFont font, String text, int width) {
		this.font = font;
	}

	public String[] wrapText(String text, int width) {
		ArrayList<String> lines = new ArrayList<String>();
		// The -1 limit keeps trailing empty paragraphs, so "a\n" gives two lines.
		for (String paragraph : text.split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.length() == 0 ? word : line + " " + word;
				// The first word always goes on the line, so a word wider than width gets a line
				// of its own.
				if (line.length() > 0 && font.getStringWidth(longer) > width) {
					lines.add(line);
					line = word;
				} else {
					line = longer;
				}
			}
			lines.add(line);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
