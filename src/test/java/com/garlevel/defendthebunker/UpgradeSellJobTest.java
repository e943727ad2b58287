/*
 * Plants one machine gun on level 1, upgrades it through the options shown on a tap of its tile,
 * and then sells it. It checks the range growth, the upgrade price taken and the refund given.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;

import com.garlevel.defendthebunker.view.Weapon.Weapon;

import org.junit.Test;

public class UpgradeSellJobTest extends JobTest {

	@Test
	public void aTappedTowerIsUpgradedForItsPriceThenSoldForHalfItsCost() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		TowerEngine engine = TowerEngine.getInstance();
		host.plant(3, 6, 1, 2);
		Weapon gun = (Weapon) engine.getWeaponVector().elementAt(0);
		// The range before the upgrade, to compare with after it.
		int range = gun.getAlertDiameter();
		// 60 - 20 = 40 after the one gun.
		assertEquals(40, engine.getMoney());
		// a tap on the tower offers sell (left cell) and upgrade (right cell) below it
		host.tapTile(3, 6);
		assertEquals(20, GameHost.engineState());
		host.tap(375, 540);
		assertEquals(1, gun.getCURRENT_UPGRADE_LEVEL());
		// The diameter grows by a quarter with integer division: 100 would become 125.
		assertEquals(range + range / 4, gun.getAlertDiameter());
		assertEquals(40 - gun.getUpgradationCost(), engine.getMoney());
		int money = engine.getMoney();
		host.tapTile(3, 6);
		host.tap(195, 540);
		assertEquals(0, engine.getWeaponVector().size());
		// The refund is half the weapon cost, rounded down: a cost of 20 gives 10.
		assertEquals(money + gun.getWeaponCost() / 2, engine.getMoney());
	}
}
