/*
 * Lazy handle on one bitmap kept in the Resources cache under imageName. getImage loads it on
 * first use with the loader chosen by resizeOption. With clear set it becomes one-shot: the bitmap
 * is returned and its cache entry set to null, so the next call loads it again. isNull and
 * isRecycleImage check the cache entry without loading.
 */
package com.garlevel.defendthebunker.Utility;

import android.graphics.Bitmap;

public class ImageLoadInfo {

	String imageName;
	private byte resizeOption;
	/**
	 * When true, getImage hands the bitmap over and drops it from the cache.
	 */
	private boolean clear;

	public ImageLoadInfo(String imageName, byte resizeOption, boolean clear) {
		this(imageName, resizeOption);
		this.clear = clear;
	}

	public ImageLoadInfo(String imageName, byte resizeOption) {
		
		this.imageName = imageName;
		this.resizeOption = resizeOption;

	}
	
	public void clear() {
		Resources.getInstance().setImage(imageName, null);
	}
	
	/**
	 * A missing image gives false here; use isNull to detect that case.
	 */
	public boolean isRecycleImage(){
		return Resources.getInstance().getImage(imageName) != null && Resources.getInstance().getImage(imageName).isRecycled() ;
	}
	public boolean  isNull(){
		return Resources.getInstance().getImage(imageName) == null;
	}
	public Bitmap getImage() {

		if (Resources.getInstance().getImage(imageName) == null) {
			loadImage();
		}
		if (clear) {
			Bitmap returnBitmap = Resources.getInstance().getImage(imageName);
			clear();
			return returnBitmap;
		}
		return Resources.getInstance().getImage(imageName);
	}

	/**
	 * Goes through getImage, so asking for a size may load the image, and with clear set it also
	 * removes the image from the cache.
	 */
	public int getWidth() {

		return getImage().getWidth();

	}
	public int getHeight() {

		return getImage().getHeight();

	}

	 /**
	  * Replaces the cache entry for imageName with a freshly loaded bitmap. RESIZE_ONLY_WIDTH and
	  * RESIZE_ONLY_HEIGHT pass one target resolution constant with -1 for the other side.
	  * RESIZE_BOTH passes both constants, and RESIZE_LARGEFIT passes both with the extra flag
	  * true.
	  */
	 public void loadImage() {
		
		 switch (resizeOption) {

			case Resources.RESIZE_MAP:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeMap(imageName, -1, -1 , false));
				break;
			case Resources.RESIZE_NONE:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeImage(imageName, -1, -1 ));
				break;
			case Resources.RESIZE_ONLY_WIDTH:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeImage(imageName, Resources
								.ACTUL_IMAGE_WIDTH_RESOLUTION, -1));
				break;
			case Resources.RESIZE_ONLY_HEIGHT:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeImage(imageName, -1, Resources
								.ACTUL_IMAGE_HEIGHT_RESOLUTION));
				break;
			case Resources.RESIZE_BOTH:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeImage(imageName, Resources
								.ACTUL_IMAGE_WIDTH_RESOLUTION, Resources
								.ACTUL_IMAGE_HEIGHT_RESOLUTION));
				break;
			case Resources.RESIZE_LARGEFIT:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeImage(imageName, Resources
								.ACTUL_IMAGE_WIDTH_RESOLUTION, Resources
								.ACTUL_IMAGE_HEIGHT_RESOLUTION, true));
				break;
			case Resources.RESIZE_BG:
				Resources.getInstance().setImage(
						imageName,
						Resources.loadResizeImageFitToScreen(imageName, -1, -1,
								false));
				break;
			// An unknown option stores nothing, so getImage returns null for it.
			default:
				break;
			
			}
	}
}
