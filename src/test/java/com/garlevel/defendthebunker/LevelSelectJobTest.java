package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;

import com.garlevel.defendthebunker.view.Menu.ChallengesMenu;
import com.garlevel.defendthebunker.view.Menu.GallaryScreen;

import org.junit.Test;

public class LevelSelectJobTest extends JobTest {

	@Test
	public void anUnlockedLevelOpensALockedOneDoesNotPagesChangeAndHomeGoesBack() {
		// Levels 1 to 6 are open; level 7, index 6, is locked.
		GameHost.saved("MAX_UNLOCKED_LEVELS", 6);
		host.toMainMenu();
		host.openLevel(6);
		host.frames(3);
		// level 7 is locked: the grid stays
		assertEquals(5, GameHost.canvasState());
		assertEquals(6, ChallengesMenu.MAX_UNLOCKED_LEVELS);
		// the medal string keeps a character a level, level 6's own medal in its place
		GallaryScreen grid = TowerCanvas.getInstance().getChallengesMenu().gallaryScreen;
		assertEquals(41, grid.strMedalsType.length());
		assertEquals(grid.getMedalType(5), grid.strMedalsType.charAt(5));
		// a drag to the left shows the next page, a tap on the first dot the first again
		host.drag(1000, 360, 300, 360);
		host.frames(10);
		// Page index 1 after the drag.
		assertEquals(1, (int) (Integer) GameHost.field(TowerCanvas.getInstance().getChallengesMenu().gallaryScreen, "currentScreen"));
		// The first dot of the page row.
		host.tap(559, 686);
		host.frames(10);
		assertEquals(0, (int) (Integer) GameHost.field(TowerCanvas.getInstance().getChallengesMenu().gallaryScreen, "currentScreen"));
		// Home, bottom left
		host.tap(50, 670);
		host.frames(60);
		assertEquals(3, GameHost.canvasState());
		// level 2 is unlocked and opens
		host.openLevel(1);
		host.frames(3);
		assertEquals(6, GameHost.canvasState());
		// The level id is the zero-based index given to openLevel.
		assertEquals(1, com.garlevel.defendthebunker.Utility.Constants.USER_CURRENT_LEVEL_ID);
	}
}
