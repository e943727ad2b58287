/*
 * Starts the app and checks that a reminder alarm is set about 24 hours ahead. It fires that
 * alarm, then checks for exactly one notification on a channel that exists, with the app's title,
 * some text and the launcher icon, and for a next alarm about 72 hours ahead.
 */
package com.garlevel.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.garlevel.defendthebunker.JobTest;
import com.garlevel.defendthebunker.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

public class RemindersTest extends JobTest {

	private static long hoursAhead(ShadowAlarmManager.ScheduledAlarm alarm) {
		// Milliseconds become whole hours, rounded, so 86,390,000 ms ahead (a few seconds of test
		// time gone) counts as 24.
		return Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 3600000.0);
	}

	@Test
	public void theAlarmSetAtStartPostsTheReminderAndSetsTheNextOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		host.start();
		host.frames(2);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
		assertEquals(24, hoursAhead(first));
		// send() fires the alarm's PendingIntent as the system would at trigger time.
		first.operation.send();
		// Idling the main looper runs the queued broadcast, so the notification is posted before
		// it is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		Notification reminder = posted.get(0);
		// from Android 8 on, a notification shows only on a channel that the app has made
		assertNotNull(((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotificationChannel(reminder.getChannelId()));
		assertEquals("Defend the Bunker", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertTrue(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).length() > 0);
		assertEquals(R.drawable.ic_launcher, reminder.getSmallIcon().getResId());
		// The first alarm was consumed when it was fetched, so this returns the alarm the reminder
		// just set.
		ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
		assertEquals(72, hoursAhead(next));
	}
}
