package com.garlevel.gtantra;

/** One layer of a tile map: a tile id for each column and row. */
public class TileLayer {

	final int[][] tiles;
	private boolean marker;

	TileLayer(int columns, int rows) {
		// Indexed [row][column].
		tiles = new int[rows][columns];
	}

	/** Flags the layer as the map's marker (logic) layer. */
	public void setMarker(boolean marker) {
		this.marker = marker;
	}
}
