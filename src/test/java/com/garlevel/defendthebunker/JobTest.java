package com.garlevel.defendthebunker;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The base of the job tests: the game on a landscape phone screen, driven by GameHost. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {

	/**
	 * A new host for each test. The 1280x720 dp screen at mdpi is 1280x720 px, the coordinates
	 * GameHost taps.
	 */
	protected final GameHost host = new GameHost();
}
