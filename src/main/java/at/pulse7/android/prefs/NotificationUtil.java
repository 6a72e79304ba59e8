/*
 * Shows one notification that cancels itself when tapped, on a single fixed app channel, and
 * creates that channel first on API level O and above.
 */
package at.pulse7.android.prefs;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import at.pulse7.android.R;

public class NotificationUtil {

	/**
	 * Channel ids are fixed once created, and the user's settings for the channel are kept under
	 * this id.
	 */
	private static final String CHANNEL_ID = "vitalmonitor";

	/**
	 * Posts a notification that opens the intent's activity when tapped. A new notification
	 * replaces the shown one with the same tag.
	 */
	public static void notify(Context context, String title, String text, int icon, Intent intent, String tag) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}

		// Deriving the request code from the tag keeps one PendingIntent per tag, and
		// FLAG_UPDATE_CURRENT swaps in this intent's extras; a null tag uses request code 0.
		PendingIntent contentIntent = PendingIntent.getActivity(context, tag != null ? tag.hashCode() : 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// With the id fixed at 0, two calls with different tags show two notifications side by
		// side.
		notificationManager.notify(tag, 0, builder.build());
	}
}
