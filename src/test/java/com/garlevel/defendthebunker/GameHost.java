package com.garlevel.defendthebunker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.DrawView;
import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.GlobalStorage;
import com.garlevel.defendthebunker.Utility.GameThread;
import com.garlevel.miniframework.Control;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the game in Robolectric: the start activity built as the platform
 * builds it, frames drawn GameThread.WAIT_TIME ms apart, touches and the back key given to it as
 * a player gives them. Used by the start runner and the tests; nothing of the game is here.
 */
public class GameHost {


	ActivityController<TowerDefenderMidlet> controller;
	View view;
	/** The screen, drawn anew each frame. */
	Bitmap screen;

	/** Builds the start activity as the platform would: created, resumed, visible, focused. */
	public TowerDefenderMidlet start() {
		// the game's media players all loop; an hour each, since ShadowMediaPlayer schedules each
		// restart of a loop twice, and their messages would double each time round
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup() takes the activity through create, start, resume and visible.
		controller = Robolectric.buildActivity(TowerDefenderMidlet.class).setup();
		// Focus is given by hand, as a real window gets it when shown.
		controller.get().onWindowFocusChanged(true);
		view = GameActivity.getInstance().getCanvas();
		return controller.get();
	}

	/**
	 * One frame every WAIT_TIME ms, as the game's loop gives them: the game keeps real time, and
	 * the main looper's clock moves on alike.
	 */
	public Bitmap frame() {
		// The start time, so that the sleep below leaves out the time drawing took.
		long start = System.currentTimeMillis();
		// the host draws the frames: the game's own loop, which asks the view for them, is stopped
		((DrawView) view).threadStop();
		// Runs the main looper's messages that are already due before drawing.
		shadowOf(Looper.getMainLooper()).idle();
		if (screen == null) {
			// Made once, at the view's size on the first frame.
			screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		}
		// Cleared to transparent, so nothing of the last frame shows through.
		screen.eraseColor(0);
		view.draw(new Canvas(screen));
		// Moves the looper's clock on by one frame, so delayed messages fall due as in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameThread.WAIT_TIME));
		try {
			// Sleeps for what is left of the frame, never less than zero; a 76 ms frame that took
			// 30 ms to draw sleeps 46 ms.
			Thread.sleep(Math.max(0, GameThread.WAIT_TIME - (System.currentTimeMillis() - start)));
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		return screen;
	}

	/**
	 * The last frame, or null when n is 0 or less.
	 */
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
		// A frame between down and up, so the game sees two separate events.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++) {
			// Five moves in equal steps, one frame each; from x 1000 to 300 they go 860, 720, 580,
			// 440, 300.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public void back() {
		// Sent to the activity, not the view, as the platform delivers keys.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	public String state() {
		return "canvas " + canvasState() + ", engine " + engineState();
	}

	/** The window of the dialog on show (an ad, the exit dialog), laid out on the screen; or null. */
	View dialogWindow() {
		Dialog dialog = null;
		// The last dialog shown that is still showing wins.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			dialog = shown.isShowing() ? shown : dialog;
		}
		if (dialog == null) {
			return null;
		}
		View window = dialog.getWindow().getDecorView();
		// A width of zero means the window was never laid out; it is measured within the game
		// view's size.
		if (window.getWidth() == 0) {
			window.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.AT_MOST));
			window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
		}
		return window;
	}

	/** A frame, with the dialog on show drawn over it, centred as its window is. */
	public Bitmap frameWithDialog() {
		Bitmap shot = frame();
		View window = dialogWindow();
		if (window != null) {
			Canvas canvas = new Canvas(shot);
			// Centres the window on the game view; a 600x400 window on 1280x720 is drawn from
			// (340,160).
			canvas.translate((view.getWidth() - window.getWidth()) / 2, (view.getHeight() - window.getHeight()) / 2);
			window.draw(canvas);
		}
		return shot;
	}

	/** A tap on the topmost window: the dialog on show, else the game. */
	public void tapTop(int x, int y) {
		View window = dialogWindow();
		if (window == null) {
			tap(x, y);
			return;
		}
		// The same centring offset, taken off so the point is in the window's own coordinates.
		x -= (view.getWidth() - window.getWidth()) / 2;
		y -= (view.getHeight() - window.getHeight()) / 2;
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	/**
	 * Written as target/screens/name.png; the folder is made when missing.
	 */
	static void save(Bitmap screen, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Frames until the condition holds; false if it did not within max frames. */
	public boolean until(BooleanSupplier condition, int max) {
		// Checks before each frame, so a condition already true costs no frame; the result is a
		// final check.
		for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
			frame();
		}
		return condition.getAsBoolean();
	}

	/** Taps the middle of a control of a menu layout. */
	public void tap(ScrollableContainer layout, int id) {
		Control control = Util.findControl(layout, id);
		// Screen coordinates of the control, not coordinates inside the layout.
		tap(Util.getActualX(control) + control.getWidth() / 2, Util.getActualY(control) + control.getHeight() / 2);
	}

	/** Stores a progress value before the start, as an earlier run of the game would have. */
	public static void saved(String key, Object value) {
		// The store is set up before the value goes in, and before the activity starts.
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
		GlobalStorage.getInstance().addValue(key, value);
	}

	/** Saved progress of a player who has seen every tutorial and help card. */
	public static void tutorialsSeen() {
		saved("isFirstHelpOver", true);
		saved("isUpgradeHelpOver", true);
		saved("isAllWeaponHelpOver", true);
		saved("isAllCharactersHelpOver", true);
		// One flag for each in-game character card, six in all.
		saved("INGAME_CHARACTER_HELP_BOOLEAN", new Boolean[] { true, true, true, true, true, true });
	}

	public void toMainMenu() {
		start();
		// Up to 150 frames, about 11.4 s at 76 ms a frame.
		if (!until(() -> canvasState() == 3, 150)) {
			throw new AssertionError("no main menu: " + state());
		}
	}

	/** From the main menu: Play, the next page of the grid (nine boxes a page) as often as needed, then the level's box. */
	public void openLevel(int level) {
		tap(TowerCanvas.getInstance().getContainerMenu(), 2);
		frames(3);
		// level / 9 next-page taps; level 14 needs one.
		for (int page = 0; page < level / 9; page++) {
			tap(613, 686);
			frames(10);
		}
		// Three columns 411 px apart from x 228, three rows 207 px apart from y 152; level 14 is
		// column 2, row 1, at (1050,359).
		tap(228 + 411 * (level % 3), 152 + 207 * (level % 9 / 3));
	}

	/** From the main menu into a level, until its first wave (or the first tutorial) is on its way. */
	public void playLevel(int level) {
		openLevel(level);
		// States 12, 13 and 18 all count as started; level 1 stops in state 18 for its tutorial,
		// as GameStartTest shows.
		if (!until(() -> engineState() == 12 || engineState() == 13 || engineState() == 18, 250)) {
			throw new AssertionError("level " + level + " did not start: " + state());
		}
	}

	/** From the main menu into level 15 (third box, second row, second page), until its first wave is on its way. */
	public void playLevel15() {
		openLevel(14);
		// State 18 is not accepted here: level 15 must go straight to a wave.
		if (!until(() -> engineState() == 12 || engineState() == 13, 250)) {
			throw new AssertionError("level 15 did not start: " + state());
		}
	}

	/** From the main menu, level 1 at fast-forward, won with three machine guns beside its path. */
	public boolean winFirstLevel() {
		playLevel(0);
		// HUD control 7 is fast-forward, as FastForwardJobTest shows.
		tap(TowerCanvas.getInstance().getHudMenuContainer(), 7);
		// Tiles (3,6), (5,6) and (7,6), each with slot 1 of a two-slot strip.
		plant(3, 6, 1, 2);
		plant(5, 6, 1, 2);
		plant(7, 6, 1, 2);
		// Engine state 23 is taken as the win; up to 3000 frames.
		return until(() -> engineState() == 23, 3000);
	}

	/** Taps a tile, then a slot of the weapon strip of that many slots (slot 0 is Back). */
	public void plant(int col, int row, int slot, int slots) {
		tapTile(col, row);
		// Slots 108 px apart, the strip centred on x 640; slot 1 of 2 is x 640-108+108+50 = 690,
		// where GameStartTest taps the machine gun.
		tap(640 - 54 * slots + 108 * slot + 50, 631);
	}

	/** Centre of a map tile on the screen. */
	public void tapTile(int col, int row) {
		// Tile centre in map coordinates, less the camera offset.
		tap(col * Constants.TILE_WIDTH + Constants.TILE_WIDTH / 2 - Constants.CAMERA.getCamX(),
				row * Constants.TILE_HEIGHT + Constants.TILE_HEIGHT / 2 - Constants.CAMERA.getCamY());
	}

	/** A field of the game's own, as it stands. */
	public static Object field(Object owner, String name) {
		// Walks up the superclasses, since getDeclaredField sees only a class's own fields.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				java.lang.reflect.Field f = type.getDeclaredField(name);
				// Needed to read private fields.
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static int canvasState() {
		return TowerCanvas.getInstance().getCanvasGameState();
	}

	public static int engineState() {
		return TowerEngine.getEngineState();
	}
}
