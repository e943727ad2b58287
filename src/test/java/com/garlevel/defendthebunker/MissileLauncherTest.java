/*
 * Places a missile launcher 120 left of and 40 above the first enemy of level 1, locks it on that
 * enemy and updates it past its attack interval so that one shot is armed. Forty paints must then
 * add exactly one missile to the engine's list.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Weapon.MissileLaunchWeapon;
import com.garlevel.gtantra.GTantra;

import org.junit.Test;

/** A missile launcher locked on a target launches one missile a shot, however long it stays open. */
public class MissileLauncherTest extends JobTest {

	@Test
	public void eachArmedMissileIsLaunchedOnce() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		assertTrue(host.until(() -> TowerEngine.getInstance().getWaveCharacterVector().size() > 0, 200));
		TowerEngine engine = TowerEngine.getInstance();
		Character enemy = (Character) engine.getWaveCharacterVector().elementAt(0);
		MissileLaunchWeapon launcher = new MissileLaunchWeapon(engine, engine.getgTantraWeapon(),
				(GTantra) GameHost.field(engine, "gTantraEffects"));
		launcher.setMachineX(enemy.getX() - 120);
		launcher.setMachineY(enemy.getY() - 40);
		launcher.setIsMachinePanted(true);
		launcher.setLockedObject(enemy);
		launcher.setIsWeaponLocked(true);
		// The loop runs from 0 to MISSILE_ATTACK_INT inclusive, one update past the interval.
		for (int i = 0; i <= MissileLaunchWeapon.MISSILE_ATTACK_INT; i++) {
			launcher.updateWeapon();
		}
		// the shot is armed, then the launcher opens over and over while it stays locked
		assertTrue(launcher.isInRange(enemy.getX(), enemy.getY()));
		// The engine's list may already hold missiles, so only growth from this count is checked.
		int before = engine.getMissiles().size();
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			launcher.paintWeapon(canvas, new Paint());
		}
		// Forty paints give only one missile: paints while the launcher stays open must not launch
		// it again.
		assertEquals(before + 1, engine.getMissiles().size());
	}
}
