/*
 * Parses each menu layout file through the framework on a 1280×720 landscape screen and checks
 * that the controls with the listed ids have the expected type, a positive size and a rectangle
 * that lies wholly on screen. Two more tests use the main and in-game layouts to check that hiding
 * a control and realigning moves another control down, and that a press and release on one control
 * produce a single event. Every layout load registers the font, image and box resources first and
 * clears them after it parses.
 */
package com.garlevel.miniframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.garlevel.defendthebunker.Utility.Constants;
import com.garlevel.defendthebunker.Utility.Resources;
import com.garlevel.defendthebunker.view.Menu.InGame.HudMenu;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.TextControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * At mdpi one dp is one pixel, so the qualifier gives a 1280×720 pixel screen, and native graphics
 * mode makes bitmaps and fonts really render.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuLayoutTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void screen() {
		// Set before every test to the same size the qualifier gives, so the bounds checked below
		// agree with Constants.
		Constants.SCREEN_WIDTH = 1280;
		Constants.SCREEN_HEIGHT = 720;
		Resources.init(context);
	}

	/** Loads a layout as its menu does, with the resources the menu registers first. */
	private ScrollableContainer load(String file) {
		ResourceManager resources = ResourceManager.getInstance();
		// Registers font 0, images 0 to 5 as blank 40×40 bitmaps and box 0 before parsing, so the
		// resource ids the layouts name can be found.
		resources.setFontResource(0, new GFont(0, "IMPACT_0.TTF", context));
		for (int i = 0; i < 6; i++) {
			resources.setImageResource(i, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
		}
		resources.setPNGBoxResource(0, new CornersPNGBox(null, null, null, -1, null));
		ScrollableContainer root = Util.loadContainer(GTantra.getFileByteData(file, context), 1280, 800, 1280, 720, false);
		// Cleared after parsing, so the next load registers its own resources again.
		resources.clear();
		return root;
	}

	/**
	 * For each id, the control must be an instance of type, have a positive width and height, and
	 * keep its absolute rectangle inside 0..1280 by 0..720; a control at x 1200 that is 100 wide
	 * fails, since 1300 > 1280. A missing id gives null, which fails the isInstance check before
	 * any size is read.
	 */
	private static void assertOnScreen(ScrollableContainer root, Class<?> type, int... ids) {
		for (int id : ids) {
			Control c = Util.findControl(root, id);
			assertTrue("control " + id, type.isInstance(c));
			assertTrue("control " + id, c.getWidth() > 0 && c.getHeight() > 0);
			assertTrue("control " + id, Util.getActualX(c) >= 0 && Util.getActualX(c) + c.getWidth() <= 1280);
			assertTrue("control " + id, Util.getActualY(c) >= 0 && Util.getActualY(c) + c.getHeight() <= 720);
		}
	}

	@Test
	public void eachMenuLayoutHoldsTheControlsItsMenuLooksUpPlacedOnTheScreen() {
		ScrollableContainer main = load("/MainMenu.menuex");
		assertOnScreen(main, Container.class, 1);
		assertOnScreen(main, Mycustomcontrol.class, 2, 4, 5, 6, 7, 10);
		assertEquals(1, ((Mycustomcontrol) Util.findControl(main, 2)).identifier);
		// the Play button takes play1.png's size, scaled to the screen
		assertEquals(Constants.MENU_IMAGE_PLAY.getWidth(), Util.findControl(main, 2).getWidth());

		HudMenu.getInstance().getHudtantra().Load(GTantra.getFileByteData("/hud.GT", context), true);
		ScrollableContainer hud = load("/hud.menuex");
		assertOnScreen(hud, Mycustomcontrol.class, 3, 4, 5, 6, 7);
		// Each HUD control from 3 to 7 must carry an identifier equal to its own id.
		for (int id = 3; id <= 7; id++) {
			assertEquals(id, ((Mycustomcontrol) Util.findControl(hud, id)).identifier);
		}

		assertOnScreen(load("/IngameMenu.menuex"), Mycustomcontrol.class, 2, 4, 5, 6, 7);

		ScrollableContainer win = load("/winMenu.menuex");
		assertOnScreen(win, Mycustomcontrol.class, 4, 5, 6, 17, 20, 22);
		assertOnScreen(win, TextControl.class, 7, 11, 12, 13, 14, 18, 19);
		assertOnScreen(win, ImageControl.class, 15);

		ScrollableContainer lost = load("/lostMenu.menuex");
		assertOnScreen(lost, Mycustomcontrol.class, 4, 5);
		assertOnScreen(lost, TextControl.class, 7, 11, 12, 13, 14, 18, 19);
	}

	@Test
	public void aHiddenControlLeavesItsRowAndTheOthersCloseUp() {
		ScrollableContainer igm = load("/IngameMenu.menuex");
		Control skip = Util.findControl(igm, 7);
		int resumeY = Util.getActualY(Util.findControl(igm, 2));
		skip.setVisible(false);
		// Hidden and left out of its parent's wrap size, then realigned so the positions are
		// worked out again; control 2 must end up strictly lower than before.
		skip.setSkipParentWrapSizeCalc(true);
		Util.reallignContainer(igm);
		assertTrue(Util.getActualY(Util.findControl(igm, 2)) > resumeY);
	}

	@Test
	public void aPressAndReleaseOnAControlReachTheEventManagerWithThatControl() {
		ScrollableContainer main = load("/MainMenu.menuex");
		final ArrayList<Event> events = new ArrayList<Event>();
		main.setEventManager(new EventManager() {
			@Override
			public void event(Event event) {
				events.add(event);
			}
		});
		Control play = Util.findControl(main, 2);
		// The centre of the Play control; a control at x 500 that is 200 wide gives x 600.
		int x = Util.getActualX(play) + play.getWidth() / 2;
		int y = Util.getActualY(play) + play.getHeight() / 2;
		main.pointerPressed(x, y);
		main.pointerReleased(x, y);
		// One press and release on the same control give exactly one event, with id 4, from
		// control 2.
		assertEquals(1, events.size());
		assertEquals(4, events.get(0).getEventId());
		assertEquals(2, events.get(0).getSource().getId());

		// (5,5) lies outside Play, as checked below, and the count stays at 1.
		main.pointerPressed(5, 5);
		main.pointerReleased(5, 5);
		Control sound = Util.findControl(main, 5);
		// A press on Play that is released over the sound control adds no event.
		main.pointerPressed(x, y);
		main.pointerReleased(Util.getActualX(sound) + 5, Util.getActualY(sound) + 5);
		assertEquals(1, events.size());
		assertTrue(Util.isInActualRect(play, x, y));
		assertFalse(Util.isInActualRect(play, 5, 5));
		assertNull(Util.findControl(main, 99));
	}
}
