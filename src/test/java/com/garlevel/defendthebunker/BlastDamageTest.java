package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.defendthebunker.Utility.ParabolicPathBom;
import com.garlevel.defendthebunker.view.Characters.Character;
import com.garlevel.defendthebunker.view.Weapon.BomTowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.ExternalBlasts;
import com.garlevel.defendthebunker.view.Weapon.FireBlowerWeapon;
import com.garlevel.defendthebunker.view.Weapon.Weapon;
import com.garlevel.gtantra.GTantra;

import org.junit.Test;

import java.util.Vector;

/**
 * The damage upgrade (the second) doubles a tower's damage rating: the bombs and flames that
 * bomb towers and fire blowers throw deal their own tower's rating. Each bomb flies its own arc.
 */
public class BlastDamageTest extends JobTest {

	private final Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
	private Character enemy;

	/** A tower planted beside the enemy, locked on it, its rating doubled when upgraded. */
	private Weapon tower(Weapon tower, boolean upgraded) {
		// 120 px to the left of the enemy and 40 px above it, which isInRange must accept.
		tower.setMachineX(enemy.getX() - 120);
		tower.setMachineY(enemy.getY() - 40);
		tower.setIsMachinePanted(true);
		assertTrue(tower.isInRange(enemy.getX(), enemy.getY()));
		tower.setLockedObject(enemy);
		tower.setIsWeaponLocked(true);
		if (upgraded) {
			// The damage upgrade doubles the rating; here it is set directly.
			tower.setDamageRating(tower.getDamageRating() * 2);
		}
		return tower;
	}

	/** What the tower's next bomb or flame takes from the enemy, which stands still meanwhile. */
	private int damage(Weapon tower) {
		// The engine's list of thrown bombs and flames; a new element is this tower's shot.
		Vector<?> thrown = (Vector<?>) GameHost.field(TowerEngine.getInstance(), "bombs");
		int before = thrown.size();
		// At most 30 updates, stopping at the first new throw.
		for (int i = 0; i < 30 && thrown.size() == before; i++) {
			tower.updateWeapon();
			tower.paintWeapon(canvas, new Paint());
		}
		Vector<Object> blasts = new Vector<>();
		blasts.add(thrown.lastElement());
		Vector<Object> enemies = new Vector<>();
		enemies.add(enemy);
		int health = (Integer) GameHost.field(enemy, "helthOfCharacter");
		// Paints the blast until it takes itself off the list, at most 200 times.
		for (int i = 0; i < 200 && !blasts.isEmpty(); i++) {
			((ExternalBlasts) blasts.get(0)).paint(canvas, blasts, enemies, new Paint());
		}
		// Health lost to that one blast.
		return health - (Integer) GameHost.field(enemy, "helthOfCharacter");
	}

	@Test
	public void bombsAndFlamesDealTheirTowersUpgradedDamage() {
		GameHost.tutorialsSeen();
		host.toMainMenu();
		host.playLevel(0);
		assertTrue(host.until(() -> TowerEngine.getInstance().getWaveCharacterVector().size() > 0, 200));
		enemy = (Character) TowerEngine.getInstance().getWaveCharacterVector().elementAt(0);
		TowerEngine engine = TowerEngine.getInstance();
		GTantra effects = (GTantra) GameHost.field(engine, "gTantraEffects");

		int bomb = damage(tower(new BomTowerWeapon(engine, engine.getgTantraWeapon(), effects), false));
		assertTrue(bomb > 0);
		// Exactly double: the damage follows the tower's rating.
		assertEquals(2 * bomb, damage(tower(new BomTowerWeapon(engine, engine.getgTantraWeapon(), effects), true)));

		int flame = damage(tower(new FireBlowerWeapon(engine, engine.getgTantraWeapon(), effects), false));
		assertTrue(flame > 0);
		assertEquals(2 * flame, damage(tower(new FireBlowerWeapon(engine, engine.getgTantraWeapon(), effects), true)));

		// a bomb's arc set up again after a flight (here cut at its top) rises from the ground, as
		// a new one does
		ParabolicPathBom flown = new ParabolicPathBom(), fresh = new ParabolicPathBom();
		// Both arcs get the same arguments, so after a fresh set-up they must match step for step.
		flown.ballInit(100, 300, 300, 300, 40, effects, 0);
		while (!flown.isFalling()) {
			flown.update(1);
		}
		// Set up again at the top of the flight; nothing of the first flight may carry over.
		flown.ballInit(100, 300, 300, 300, 40, effects, 0);
		fresh.ballInit(100, 300, 300, 300, 40, effects, 0);
		flown.update(1);
		fresh.update(1);
		assertEquals(fresh.getY(), flown.getY());
	}
}
