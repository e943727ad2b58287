package com.garlevel.defendthebunker.view.Weapon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A missile in straight flight moves along getSlope's angle (screen y grows downwards). */
public class MissileHeadingTest {

	@Test
	public void aTargetStraightAboveOrBelowIsHeadedForAsOneJustBesideIt() {
		// Straight up and one pixel to its side differ by at most 2 degrees; a zero x distance
		// must not make the angle jump.
		assertTrue(Math.abs(Missile.getSlope(100, 100, 100, 0) - Missile.getSlope(100, 100, 101, 0)) <= 2);
		// Up gives 270, as screen y grows downwards.
		assertEquals(270, Missile.getSlope(100, 100, 100, 0));
		assertEquals(90, Missile.getSlope(100, 100, 100, 200));
	}
}
