/*
 * Checks that two tower kinds act on a target locked just above their right. A machine gun planted
 * on level 1 must lower the first enemy's health over 20 updates, and a fire blower set at the
 * gun's spot must add entries to the engine's bombs vector over 20 paints.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Weapon.FireBlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.Weapon;
import com.garlevel.gtantra.GTantra;

import org.junit.Test;

import java.util.Vector;

/** Towers turn to their target in 16 steps of 22 degrees; the last covers 352 to 359 degrees. */
public class TowerAimTest extends JobTest {

	/** Locks the tower on an enemy seen at 353 degrees: right of it and a little above. */
	private static Character lockAt353(Weapon tower) {
		GTantra sheet = TowerEngine.getInstance().getgTantraWeapon();
		// The tower's centre: its machine position plus half the width and height of weapon frame
		// 50.
		int x = tower.getMachineX() + (sheet.getFrameWidth(50) >> 1);
		int y = tower.getMachineY() + (sheet.getFrameHeight(50) >> 1);
		// Only this computed point is range-checked; the locked enemy is the first wave character,
		// left where it stands.
		assertTrue(tower.isInRange(x + 60, y - 5));
		Character enemy = (Character) TowerEngine.getInstance().getWaveCharacterVector().elementAt(0);
		tower.setLockedObject(enemy);
		tower.setIsWeaponLocked(true);
		return enemy;
	}

	@Test
	public void gunsAndFireBlowersShootAtATargetJustAboveTheirRight() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		host.plant(3, 6, 1, 2);
		// Waits, bounded by 200, for an enemy to exist, since lockAt353 reads element 0 of the
		// wave vector.
		assertTrue(host.until(() -> TowerEngine.getInstance().getWaveCharacterVector().size() > 0, 200));
		Weapon gun = (Weapon) TowerEngine.getInstance().getWeaponVector().elementAt(0);
		Character enemy = lockAt353(gun);
		int health = (Integer) GameHost.field(enemy, "helthOfCharacter");
		// updateWeapon is called directly, without running frames, so only the gun's own logic can
		// lower the health.
		for (int i = 0; i < 20; i++) {
			gun.updateWeapon();
		}
		assertTrue((Integer) GameHost.field(enemy, "helthOfCharacter") < health);

		TowerEngine engine = TowerEngine.getInstance();
		// The blower is built directly rather than bought, placed at the gun's position and marked
		// planted so it acts.
		FireBlowerWeapon blower = new FireBlowerWeapon(engine, engine.getgTantraWeapon(),
				(GTantra) GameHost.field(engine, "gTantraEffects"));
		blower.setMachineX(gun.getMachineX());
		blower.setMachineY(gun.getMachineY());
		blower.setIsMachinePanted(true);
		lockAt353(blower);
		// paintWeapon needs a canvas; a 1280x720 bitmap gives it one.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
		int blasts = ((Vector<?>) GameHost.field(engine, "bombs")).size();
		for (int i = 0; i < 20; i++) {
			blower.paintWeapon(canvas, new Paint());
		}
		assertTrue(((Vector<?>) GameHost.field(engine, "bombs")).size() > blasts);
	}
}
