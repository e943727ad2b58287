package com.garlevel.defendthebunker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GameThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game in Robolectric, the host, and does the host's part only: a landscape phone
 * screen, frames drawn GameThread.WAIT_TIME ms apart, a touch script, PNG screenshots and the
 * game's state printed. Run it as the README says; the script is the system property "script":
 * 
 * <pre>
 * frames N | tap X Y | drag X1 Y1 X2 Y2 | back | shot NAME | state
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	ActivityController<TowerDefenderMidlet> controller;
	View view;

	/** Builds the start activity as the platform would: created, resumed, visible, focused. */
	public TowerDefenderMidlet start() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(TowerDefenderMidlet.class).setup();
		controller.get().onWindowFocusChanged(true);
		view = GameActivity.getInstance().getCanvas();
		return controller.get();
	}

	/** One frame, then WAIT_TIME ms: the game keeps real time; the main looper's clock moves on alike. */
	public Bitmap frame() {
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameThread.WAIT_TIME));
		try {
			Thread.sleep(GameThread.WAIT_TIME);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		return screen;
	}

	public Bitmap frames(int n) {
		Bitmap last = null;
		for (int i = 0; i < n; i++) {
			last = frame();
		}
		return last;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void back() {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	public String state() {
		return System.currentTimeMillis() + " canvas " + TowerCanvas.getInstance().getCanvasGameState() + ", engine " + TowerEngine.getEngineState();
	}

	static void save(Bitmap screen, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void run() throws Exception {
		start();
		String[] w = System.getProperty("script", "frames 60 shot menu state").trim().split("\\s+");
		for (int i = 0; i < w.length; i++) {
			switch (w[i]) {
			case "frames":
				frames(Integer.parseInt(w[++i]));
				break;
			case "tap":
				tap(Integer.parseInt(w[++i]), Integer.parseInt(w[++i]));
				break;
			case "drag":
				drag(Integer.parseInt(w[++i]), Integer.parseInt(w[++i]), Integer.parseInt(w[++i]),
						Integer.parseInt(w[++i]));
				break;
			case "back":
				back();
				break;
			case "shot":
				save(frame(), w[++i]);
				System.out.println("screenshot target/screens/" + w[i] + ".png");
				break;
			case "threads":
				for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
					String t = java.util.Arrays.toString(e.getValue());
					if (t.contains("garlevel")) System.out.println(e.getKey() + " " + t.replace(", ", "\n  "));
				}
				break;
			case "state":
				System.out.println(state());
				break;
			default:
				throw new IllegalArgumentException("unknown step " + w[i]);
			}
		}
	}
}
