/*
 * Callbacks a screen sends for menu keys, item clicks and soft keys (0 left, 1 right).
 */
package com.garlevel.defendthebunker.view.Menu;

public interface CustomEventListener {

	public abstract void listenMenu(int keyId);

	public abstract void itemClicked(int itemIndex);

	public abstract void listenSoftKeys(int keyId);

}
