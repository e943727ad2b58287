/*
 * Drives the exit dialog from the main menu's Exit control and from the back key: No closes it,
 * the menu music plays again and the canvas stays in state 3, while Yes finishes the activity and
 * stops the music. Each dialog is found as Robolectric's latest shown dialog after a few frames.
 */
package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlevel.defendthebunker.Utility.GameActivity;
import com.garlevel.defendthebunker.Utility.SoundManager;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitDialogJobTest extends JobTest {

	/**
	 * Three frames let the dialog come up; the test then fails unless the latest dialog is showing
	 * and titled Exit.
	 */
	private AlertDialog exitDialog() {
		host.frames(3);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void exitAndTheBackKeyAskNoBringsTheMusicBackAndYesEndsTheApp() {
		host.toMainMenu();
		host.tap(TowerCanvas.getInstance().getContainerMenu(), 7);
		AlertDialog dialog = exitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.frames(3);
		assertFalse(dialog.isShowing());
		assertTrue(SoundManager.getInstance().isPlaying(0));
		assertEquals(3, GameHost.canvasState());

		host.back();
		dialog = exitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		host.frames(3);
		assertTrue(SoundManager.getInstance().isPlaying(0));

		// Yes ends the app with System.exit, which is caught here so that the test JVM lives on
		host.back();
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click alone does not exit, since the exit comes in the next frame, so this manager
		// is installed before that frame and turns any exitVM permission check into a
		// SecurityException.
		SecurityManager noExit = new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
				if (permission.getName().startsWith("exitVM")) {
					throw new SecurityException("exit");
				}
			}
		};
		System.setSecurityManager(noExit);
		try {
			host.frames(1);
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertTrue(GameActivity.getInstance().isFinishing());
			assertFalse(SoundManager.getInstance().isPlaying(0));
		} finally {
			// Removing the manager in finally keeps it out of later tests, even when an assertion
			// above fails.
			System.setSecurityManager(null);
		}
	}
}
