/*
 * Draws the house ad's loaded image stretched over a full-screen dialog with no title bar. When
 * the finger lifts, it maps the touch back to image pixels to find which event rectangle was hit.
 * A hit is counted in Analytics, opens its link and closes the dialog.
 */
package com.garlevel.adssdk.housead;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.adssdk.Analytics;

/**
 * Shows the loaded house ad full screen; a tap inside one of its events' rectangles opens that
 * event's link.
 */
public class HouseAdDialog extends Dialog {

	private final HouseAd houseAd = new HouseAd();

	public HouseAdDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	public HouseAd getHouseAd() {
		return houseAd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(getContext()) {
			@Override
			protected void onDraw(Canvas canvas) {
				Bitmap image = houseAd.getLoadedImage();
				if (image != null) {
					canvas.drawBitmap(image, null, new Rect(0, 0, getWidth(), getHeight()), null);
				}
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				Bitmap image = houseAd.getLoadedImage();
				if (event.getActionMasked() == MotionEvent.ACTION_UP && image != null) {
					// Rectangles are in image pixels, so view pixels are scaled to them. For
					// example, a lift at x 540 on a 1080-wide view over a 400-wide image gives
					// 540*400/1080 = 200.
					tapped((int) (event.getX() * image.getWidth() / getWidth()),
							(int) (event.getY() * image.getHeight() / getHeight()));
				}
				// Consumes every touch, because without true on ACTION_DOWN the view gets no later
				// ACTION_UP.
				return true;
			}
		});
	}

	/** Opens the link of the event whose rectangle holds the point, in the image's pixels. */
	void tapped(int x, int y) {
		// The first event in list order whose rectangle holds the point wins, so overlapping
		// rectangles resolve to the earlier one.
		for (HouseAdEvent event : houseAd.getHouseAdEvents()) {
			if (event.getRect().contains(x, y)) {
				Analytics.getInstance().houseAdClicked();
				Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getEvent()));
				open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(open);
				dismiss();
				return;
			}
		}
	}
}
