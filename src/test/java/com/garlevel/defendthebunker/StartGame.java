package com.garlevel.defendthebunker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README): starts the game in Robolectric on a landscape phone screen and
 * replays the touch script of the system property "script", made of these steps:
 * 
 * <pre>
 * frames N | tap X Y | drag X1 Y1 X2 Y2 | back | shot NAME | state
 * </pre>
 * 
 * A tap reaches the dialog on show, if any, as on a device, else the game; shot saves
 * target/screens/NAME.png (with the dialog on show drawn over the game); state prints the canvas
 * and engine states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	@Test
	public void run() throws Exception {
		GameHost host = new GameHost();
		host.start();
		// The default script runs 60 frames, saves a shot named menu and prints the states;
		// splitting on any run of whitespace lets steps span lines.
		String[] w = System.getProperty("script", "frames 60 shot menu state").trim().split("\\s+");
		for (int i = 0; i < w.length; i++) {
			switch (w[i]) {
			case "frames":
				// Each step takes its arguments by moving i on; a missing one throws
				// ArrayIndexOutOfBoundsException, a non-number NumberFormatException.
				host.frames(Integer.parseInt(w[++i]));
				break;
			case "tap":
				// tapTop sends the tap to a dialog on show first, as on a device.
				host.tapTop(Integer.parseInt(w[++i]), Integer.parseInt(w[++i]));
				break;
			case "drag":
				host.drag(Integer.parseInt(w[++i]), Integer.parseInt(w[++i]), Integer.parseInt(w[++i]),
						Integer.parseInt(w[++i]));
				break;
			case "back":
				host.back();
				break;
			case "shot":
				// After the increment w[i] is the name, so the printed path matches the saved
				// file.
				GameHost.save(host.frameWithDialog(), w[++i]);
				System.out.println("screenshot target/screens/" + w[i] + ".png");
				break;
			case "state":
				System.out.println(host.state());
				break;
			default:
				throw new IllegalArgumentException("unknown step " + w[i]);
			}
		}
	}
}
