/*
 * Stand-in for androidx's NotificationCompat (no registry here serves androidx): builds a real
 * Notification through the platform builder, on the given channel from Android 8 on.
 */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {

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

		public Builder(Context context, String channelId) {
			if (Build.VERSION.SDK_INT >= 26) {
				builder = new Notification.Builder(context, channelId);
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
			// A null style throws NullPointerException in this stub, whereas androidx's setStyle
			// accepts null.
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
