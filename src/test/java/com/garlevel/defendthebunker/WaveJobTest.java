/*
 * Plants three machine guns on level 1, waits for an enemy, and checks that it moves along or has
 * died, and that the score and the money later rise above their values after the purchases.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WaveJobTest extends JobTest {

	@Test
	public void enemiesWalkThePathAndTheTowersKillThemForMoneyAndScore() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		TowerEngine engine = TowerEngine.getInstance();
		host.plant(3, 6, 1, 2);
		host.plant(5, 6, 1, 2);
		host.plant(7, 6, 1, 2);
		// Taken after the three purchases, so their cost is already out of the comparison at the
		// end.
		int money = engine.getMoney();
		assertTrue(host.until(() -> engine.getWaveCharacterVector().size() > 0, 200));
		com.garlevel.defendthebunker.view.Characters.Character first =
				(com.garlevel.defendthebunker.view.Characters.Character) engine.getWaveCharacterVector().elementAt(0);
		int x = first.getX();
		host.frames(5);
		// Either the enemy moved right within 5 frames or it is already dead; an early kill does
		// not fail the check.
		assertTrue(first.getX() > x || !first.isAlive());
		assertTrue(host.until(() -> engine.getScore() > 0, 300));
		assertTrue(engine.getMoney() > money);
	}
}
