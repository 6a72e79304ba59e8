/*
 * Shows a reminder notification when its alarm fires and then arms the same reminder again for one
 * week later. The message and request code arrive as intent extras. onReceive stores them in
 * fields, and scheduleAlarmOneWeekLater copies them into the next intent, so each weekly reminder
 * keeps its own text and alarm slot.
 */
package at.pulse7.android.util.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import at.pulse7.android.R;
import at.pulse7.android.prefs.NotificationUtil;
import at.pulse7.android.ui.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * 7*24*60*60*1000 = 604,800,000, which still fits in an int.
     */
    private final int TIME_INTERVAL_WEEK = 7*24*60*60*1000;  // one week in milliseconds

    String mMessage;
    int mRequestCode;

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent pendingIntent = new Intent(context, MainActivity.class);

        mMessage = intent.getStringExtra("notificationMessage");
        // Falls back to 1 when the extra is missing, which shares the alarm slot with any reminder
        // that uses code 1.
        mRequestCode = intent.getIntExtra("notificationRequestCode", 1);

        // Tapping the notification opens MainActivity.
        NotificationUtil.notify(context, context.getString(R.string.app_name) + " " + context.getString(R.string.notification), mMessage, R.drawable.ic_reminder_notification, pendingIntent, "dailyReminder");

        // schedule the same reminder again one week from now
        scheduleAlarmOneWeekLater(context);
    }

    private void scheduleAlarmOneWeekLater(Context context) {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra("notificationMessage", mMessage);
        intent.putExtra("notificationRequestCode", mRequestCode);
        
        // Reusing the request code with FLAG_UPDATE_CURRENT replaces the existing PendingIntent
        // for that code and updates its extras instead of stacking duplicate alarms.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setExact() is only available from KitKat (API 19) on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + TIME_INTERVAL_WEEK), pendingIntent);
        } else{
            // The next time is counted from when this alarm was handled, so any delivery delay
            // carries over into later weeks.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + TIME_INTERVAL_WEEK), pendingIntent);
        }
    }
}
