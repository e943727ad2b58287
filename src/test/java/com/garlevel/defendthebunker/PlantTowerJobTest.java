/*
 * Buys machine guns on level 1 until the money is spent and checks that each purchase adds one
 * tower and takes its price, and that a purchase the money cannot cover changes neither the tower
 * count nor the money.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlantTowerJobTest extends JobTest {

	@Test
	public void aTowerIsBoughtAndPlacedWhileTheMoneyAllowsIt() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		TowerEngine engine = TowerEngine.getInstance();
		// The starting money of level 1, read before any purchase: 60 - 20 = 40 after one gun.
		assertEquals(60, engine.getMoney());
		// the machine gun costs 20: three fit in the money of level 1, a fourth does not
		host.plant(3, 6, 1, 2);
		assertEquals(1, engine.getWeaponVector().size());
		assertEquals(40, engine.getMoney());
		host.plant(5, 6, 1, 2);
		host.plant(7, 6, 1, 2);
		assertEquals(3, engine.getWeaponVector().size());
		assertEquals(0, engine.getMoney());
		host.plant(2, 8, 1, 2);
		assertEquals(3, engine.getWeaponVector().size());
		assertEquals(0, engine.getMoney());
	}
}
