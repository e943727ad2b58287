/*
 * Stores the reminder setting as "false" before the start and checks that the start schedules no
 * alarm.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.garlevel.defendthebunker.GameHost;
import com.garlevel.defendthebunker.JobTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RemindersOffTest extends JobTest {

	@Test
	public void withRemindersStoredOffTheStartSetsNoAlarm() {
		// The value is saved before host.start so that the startup reads it.
		GameHost.saved(AppOnAdActivity.ALARM, "false");
		host.start();
		// Two frames let the start run before the check.
		host.frames(2);
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
