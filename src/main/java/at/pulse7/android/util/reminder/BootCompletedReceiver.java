/*
 * Re-creates the reminder alarms whenever this receiver fires, by calling renewAlarms on a new
 * NotificationSettingsActivity with the receiver's context.
 */
package at.pulse7.android.util.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import at.pulse7.android.ui.preferences.reminders.NotificationSettingsActivity;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new NotificationSettingsActivity().renewAlarms(context);
    }
}
