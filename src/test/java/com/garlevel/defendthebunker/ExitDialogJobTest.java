package com.garlevel.defendthebunker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlevel.defendthebunker.Utility.SoundManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitDialogJobTest extends JobTest {

	private AlertDialog exitDialog() {
		host.frames(3);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	@Test
	public void exitAndTheBackKeyAskAndNoBringsTheMusicBack() {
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
	}
}
