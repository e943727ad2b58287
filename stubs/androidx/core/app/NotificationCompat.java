/*
 * Stand-in for androidx's NotificationCompat (no registry here serves androidx): builds a real
 * Notification through the platform builder, on a default channel from Android 8 on.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {

	public static final String DEFAULT_CHANNEL_ID = "default";

	public abstract static class Style {
		abstract Notification.Style toPlatform();
	}

	public static class BigTextStyle extends Style {
		private CharSequence text;

		public BigTextStyle bigText(CharSequence text) {
			this.text = text;
			return this;
		}

		@Override
		Notification.Style toPlatform() {
			return new Notification.BigTextStyle().bigText(text);
		}
	}

	public static class Builder {
		private final Notification.Builder builder;

		public Builder(Context context) {
			if (Build.VERSION.SDK_INT >= 26) {
				NotificationManager manager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Reminders",
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, DEFAULT_CHANNEL_ID);
			} else {
				builder = new Notification.Builder(context);
			}
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setStyle(Style style) {
			builder.setStyle(style.toPlatform());
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}
}
