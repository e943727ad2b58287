/*
 * Reads one map out of a text stream that holds several maps into layers of tile ids, then answers
 * tile lookups and pixel-to-cell conversions for it. loadTitleMap must run before the getters,
 * since it sets the columns, rows and tile sizes. The tile sizes are scaled by the static
 * percentages, which every instance shares and which setResizePercentage must set before the load.
 */
package com.garlevel.gtantra;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Tile maps read from a .tl file: plain text holding several maps, each
 * "map index columns rows tileWidth tileHeight" followed by its layers, each "layer" followed by
 * one line of tile ids per row. Tile sizes are those of the 1280x800 master, scaled by
 * setResizePercentage.
 */
public class TileMapInfo {

	private static float resizePercentX = 100;
	private static float resizePercentY = 100;

	private int markerTileIndex;
	private int totalColums;
	private int totalRows;
	private int tileWidth;
	private int tileHeight;
	private TileLayer[] layers = new TileLayer[0];

	public static void setResizePercentage(float percentX, float percentY) {
		resizePercentX = percentX;
		resizePercentY = percentY;
	}

	public void setMarkerTileIndex(int markerTileIndex) {
		this.markerTileIndex = markerTileIndex;
	}

	public void loadTitleMap(InputStream in, int mapIndex) {
		ArrayList<TileLayer> found = new ArrayList<TileLayer>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			boolean inMap = false;
			int row = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				// Splitting a trimmed line on runs of whitespace turns a blank line into one empty
				// word, which is skipped here together with '#' lines.
				String[] w = line.trim().split("\\s+");
				if (w[0].length() == 0 || w[0].startsWith("#")) {
					continue;
				}
				if (w[0].equals("map")) {
					if (inMap) {
						// A second map header after the wanted one ends the read, so later maps
						// are never scanned.
						break;
					}
					// A header for another map leaves inMap false, so its layer and row lines
					// match no branch and are skipped.
					inMap = Integer.parseInt(w[1]) == mapIndex;
					if (inMap) {
						totalColums = Integer.parseInt(w[2]);
						totalRows = Integer.parseInt(w[3]);
						// Scaled sizes are truncated: 64 at 150 percent gives 96, and at 33.3
						// percent gives 21.
						tileWidth = (int) (Integer.parseInt(w[4]) * resizePercentX / 100);
						tileHeight = (int) (Integer.parseInt(w[5]) * resizePercentY / 100);
					}
				} else if (inMap && w[0].equals("layer")) {
					found.add(new TileLayer(totalColums, totalRows));
					row = 0;
				} else if (inMap) {
					// Row lines fill the latest layer in order. A row before any layer line, more
					// rows than the header gives, or a row with too few ids throws, and ids beyond
					// the column count are ignored.
					int[] tiles = found.get(found.size() - 1).tiles[row++];
					for (int col = 0; col < totalColums; col++) {
						tiles[col] = Integer.parseInt(w[col]);
					}
				}
			}
		} catch (Exception e) {
			// Any read or parse failure is rethrown unchecked with the map index and its cause,
			// and layers stays as it was.
			throw new RuntimeException("tile map " + mapIndex, e);
		}
		if (found.isEmpty()) {
			// Both a missing map and a map header with no layer lines end here.
			throw new IllegalArgumentException("no tile map " + mapIndex);
		}
		layers = found.toArray(new TileLayer[found.size()]);
	}

	public TileLayer getLayer(int layer) {
		return layers[layer];
	}

	public int getTileIndex(int col, int row, int layer) {
		return layers[layer].tiles[row][col];
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public int getTotalColums() {
		return totalColums;
	}

	public int getTotalRows() {
		return totalRows;
	}

	public int getCurrentCol(int x) {
		// Integer division floors for non-negative x, so with tile width 96, x 200 is column 2.
		// Before any load tileWidth is 0 and this throws ArithmeticException.
		return x / tileWidth;
	}

	public int getCurrentRow(int y) {
		return y / tileHeight;
	}
}
