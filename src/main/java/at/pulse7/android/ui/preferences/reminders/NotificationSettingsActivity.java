/*
 * Keeps the reminder list in SharedPreferences as Gson JSON, shows it through
 * NotificationListAdapter, and schedules one AlarmManager broadcast to NotificationReceiver for
 * each selected weekday. Adding runs the message dialog, then the time picker, then the weekday
 * dialog, with mSelectedNotification at -1; mMessage, mCalendar and mSelectedWeekdays carry the
 * answers between steps. Editing starts from a row tap, with mSelectedNotification set to that
 * row's index, and runs the time picker and then the message dialog. Each reminder's alarms use
 * request codes id+0 to id+6, one per Monday-first weekday, and cancelAlarm rebuilds these codes
 * to remove them. The list is loaded in onCreate and written back in onPause.
 */
package at.pulse7.android.ui.preferences.reminders;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import at.pulse7.android.R;
import at.pulse7.android.beans.notification.NotificationInfo;
import at.pulse7.android.beans.notification.SimpleTime;
import at.pulse7.android.databinding.ActivityNotificationSettingsBinding;
import at.pulse7.android.modules.SL;
import at.pulse7.android.ui.preferences.reminders.dialog.TimePickerFragment;
import at.pulse7.android.ui.preferences.reminders.dialog.WeekdaySelectionDialog;
import at.pulse7.android.ui.util.DialogUtil;
import at.pulse7.android.util.reminder.NotificationReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationSettingsActivity extends AppCompatActivity implements
		WeekdaySelectionDialog.WeekdaySelectionResultListener,
		TimePickerFragment.TimePickerResultListener,
		NotificationListAdapter.OnListItemClickListener {

	Bus eventBus = SL.getBus();
	List<NotificationInfo> mNotificationList;
	/**
	 * Static so that the static loader and renewAlarms can reach it. It must be set before
	 * getNotificationListFromPreferences runs.
	 */
	private static SharedPreferences mSharedPreferences;
	private NotificationListAdapter mListAdapter;
	private boolean[] mSelectedWeekdays;
	/**
	 * Index of the row being edited, or -1 while adding or idle. Every dialog step branches on it.
	 */
	private static int mSelectedNotification;
	private Calendar mCalendar;
	private String mMessage;
	private ActivityNotificationSettingsBinding binding;
	private AlarmManager mAlarmManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityNotificationSettingsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		mAlarmManager = (AlarmManager) getBaseContext().getSystemService(
				Context.ALARM_SERVICE);
		mNotificationList = getNotificationListFromPreferences();
		// getView inflates its own row layout, so the layout and text view ids passed here only
		// reach the ArrayAdapter constructor.
		mListAdapter = new NotificationListAdapter(getBaseContext(),
				R.layout.activity_trainer_settings_trainer,
				R.id.textViewTrainerName, mNotificationList, this);
		binding.listViewNotifications.setAdapter(mListAdapter);
		mListAdapter.notifyDataSetChanged();

		mMessage = getString(R.string.notification);
		// Default day picks for a new reminder, Monday first. The weekday dialog's result
		// overwrites them.
		mSelectedWeekdays = new boolean[] { false, false, false, false, false,
				false, false };

		mSelectedNotification = -1;
		// A picker recreated with the screen goes on with the reminder picked so far.
		if (savedInstanceState != null) {
			mSelectedNotification = savedInstanceState.getInt("selectedNotification");
			mCalendar = (Calendar) savedInstanceState.getSerializable("calendar");
			mMessage = savedInstanceState.getString("message");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectedNotification", mSelectedNotification);
		outState.putSerializable("calendar", mCalendar);
		outState.putString("message", mMessage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		eventBus.register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saving on every pause keeps edits made through the dialogs and through the adapter's
		// switch and day buttons. apply writes asynchronously.
		saveNotificationInfosToPreferences(mNotificationList);
		eventBus.unregister(this);
	}

	@Override
	public void itemClicked(int position) {
		mSelectedNotification = position;
		showTimePickerDialog();
	}

	private void showWeekdayDialog() {
		DialogFragment weekdayDialog = WeekdaySelectionDialog
				.newInstance(this);
		weekdayDialog.show(getSupportFragmentManager(),
				"weekdaySelectionDialog");
	}

	@Override
	public void setWeekdaySelectionResult(boolean[] result) {

		// A null result means the weekday dialog ended without a choice, so the add flow is
		// dropped. Otherwise the reminder is created from the answers gathered so far.
		if (result == null)
			mSelectedNotification = -1;
		else {
			mSelectedWeekdays = result;
			addNotification();
		}
	}

	private void showTimePickerDialog() {
		DialogFragment timePickerDialog;
		// When editing, the picker opens at the reminder's stored time; when adding, it opens at
		// the current time.
		if (mSelectedNotification >= 0) {
			timePickerDialog = TimePickerFragment.newInstance(
					mNotificationList.get(mSelectedNotification).getCalendar()
							.get(Calendar.HOUR_OF_DAY), mNotificationList.get(
							mSelectedNotification).getCalendar()
							.get(Calendar.MINUTE), this);
		} else {
			Calendar calendar = Calendar.getInstance();
			timePickerDialog = TimePickerFragment.newInstance(
					calendar.get(Calendar.HOUR_OF_DAY),
					calendar.get(Calendar.MINUTE), this);
		}
		timePickerDialog.show(getSupportFragmentManager(), "timePickerFragment");
	}

	@Override
	public void setTimePickerResult(SimpleTime time) {
		int counter = 0;
		for (NotificationInfo notificationInfo : mNotificationList) {
			SimpleTime simpleTime = new SimpleTime(notificationInfo
					.getCalendar().get(Calendar.HOUR_OF_DAY), notificationInfo
					.getCalendar().get(Calendar.MINUTE));
			// A time already used by another reminder is refused, but the row being edited may
			// keep its own time; with mSelectedNotification at -1 every row counts. Example: with
			// rows at 07:30 and 12:00, adding 07:30 shows the toast and returns with all state
			// unchanged.
			if (simpleTime.compareTo(time) == 0 && counter != mSelectedNotification) {
				Toast.makeText(
						this,
						getString(R.string.notification_add_notification_error_time_exists),
						Toast.LENGTH_SHORT).show();
				return;
			}
			counter++;
		}

		// truncate Calendar
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
		calendar.set(Calendar.MINUTE, time.getMinute());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			// the time has already passed today, so switch to the following day
			calendar.add(Calendar.DATE, 1);
		}
		// Example: picking 07:30 at 18:00 yields 07:30 tomorrow, and setAlarm later derives the
		// starting weekday from this date.
		mCalendar = calendar;

		// Editing continues to the message dialog. Adding has already passed that dialog, so it
		// goes to the weekday dialog.
		if (mSelectedNotification >= 0)
			showMessageDialog();
		else
			showWeekdayDialog();
	}

	private void showMessageDialog() {

		final EditText input = new EditText(this);
		// Editing shows the current message to change; adding shows the default only as a hint.
		if (mSelectedNotification >= 0)
			input.setText(mNotificationList.get(mSelectedNotification)
					.getMessage());
		else
			input.setHint(R.string.notification);

		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.app_name))
				.setMessage(R.string.notification_insert_message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Empty input falls back to the default notification text.
								if (!input.getText().toString().isEmpty())
									mMessage = input.getText().toString();
								else
									mMessage = getString(R.string.notification);
								// When editing, the time was picked before this dialog, so
								// mCalendar holds the new time, and updateAlarm cancels the old
								// alarms before scheduling new ones. When adding, the flow moves
								// on to the time picker.
								if (mSelectedNotification >= 0) {
									NotificationInfo notificationInfo = mNotificationList
											.get(mSelectedNotification);
									notificationInfo.setMessage(mMessage);
									notificationInfo.setCalendar(mCalendar);
									updateAlarm(notificationInfo);
									mNotificationList.set(mSelectedNotification,
											notificationInfo);
									mSelectedNotification = -1;
									mListAdapter.notifyDataSetChanged();
									dialog.dismiss();
								} else
									showTimePickerDialog();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancelling ends either flow and clears the edit index.
								mSelectedNotification = -1;
								dialog.dismiss();
							}
						}).setCancelable(true).setView(input).show();
	}

	@Override
	public void deleteItemClicked(final NotificationInfo notificationInfo) {
		// The reminder is removed only after the user confirms, and its message is shown in the
		// prompt.
		DialogUtil
				.showOkCancelDialog(
						this,
						String.format(
								getString(R.string.notification_remove_notification_confirmation),
								notificationInfo.getMessage()),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								removeNotification(notificationInfo);
							}
						}, null, true);
	}

	private void removeNotification(NotificationInfo notification) {
		// Cancelling first uses the reminder's id to rebuild all seven of its request codes.
		cancelAlarm(notification);
		mNotificationList.remove(notification);
		mListAdapter.notifyDataSetChanged();
	}

	public void onAddNotificationClicked(View v) {
		// Adding starts with the message dialog, and -1 tells every later step that this is a new
		// reminder.
		mSelectedNotification = -1;
		showMessageDialog();
	}

	private void addNotification() {
		NotificationInfo newNotificationInfo = new NotificationInfo(mMessage,
				mCalendar, mSelectedWeekdays);
		// setAlarm schedules only if the new reminder is enabled. The list reaches preferences on
		// the next onPause.
		setAlarm(newNotificationInfo, getBaseContext());
		mNotificationList.add(newNotificationInfo);
		mListAdapter.notifyDataSetChanged();
	}

	private static List<NotificationInfo> getNotificationListFromPreferences() {
		Gson gson = new Gson();
		Type myType = new TypeToken<List<NotificationInfo>>() {
		}.getType();
		String jsonString = mSharedPreferences.getString("notificationList",
				null);

		// A missing or empty entry gives a new empty ArrayList, which later add and remove calls
		// change.
		if (jsonString == null || jsonString.isEmpty())
			return new ArrayList<NotificationInfo>();
		else
			return gson.fromJson(jsonString, myType);
	}

	private void saveNotificationInfosToPreferences(
			List<NotificationInfo> notificationList) {
		Gson gson = new Gson();
		String jsonString = gson.toJson(notificationList);
		mSharedPreferences.edit().putString("notificationList", jsonString)
				.apply();
	}

	/**
	 * Sets the static preferences and the alarm manager from the given context, so it does not
	 * depend on onCreate having run. It then schedules each stored reminder again through
	 * setAlarm, which skips disabled ones.
	 */
	public void renewAlarms(Context context) {
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		mAlarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		List<NotificationInfo> notificationList = getNotificationListFromPreferences();
		for (NotificationInfo notificationInfo : notificationList) {
			setAlarm(notificationInfo, context);
		}
	}

	@Override
	public void setAlarm(NotificationInfo notificationInfo, Context context) {
		if (notificationInfo.getIsEnabled()) {

			int week_offset;
			Calendar calendar = notificationInfo.getCalendar();
			boolean[] selectedWeekdays = notificationInfo.getSelectedWeekdays();
			int requestCode = notificationInfo.getId();
			String message = notificationInfo.getMessage();

			// weekday index with Monday as 0
			int today = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;

			// Visits all seven days once, starting from the stored date's weekday and wrapping:
			// from Wednesday, the indexes run 2, 3, 4, 5, 6, 0, 1.
			for (int i = today; i < today + selectedWeekdays.length; i++) {
				int index = i % 7;
				if (selectedWeekdays[index]) {
					Intent intent = new Intent(context,
							NotificationReceiver.class);
					intent.putExtra("notificationMessage", message);
					// Each day gets its own request code, id plus index, so id 100 on Friday gives
					// 104. FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent
					// that already exists.
					intent.putExtra("notificationRequestCode", requestCode
							+ index);
					PendingIntent broadCastIntent = PendingIntent.getBroadcast(
							context, requestCode + index, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					Calendar tempCalendar = (Calendar) calendar.clone();

					// Converts the Monday-first index back to a Calendar weekday: index 0 gives
					// MONDAY (2) and index 6 gives 8, which Calendar rolls over to the Sunday that
					// ends the week, so the week must start on Monday whatever the locale says.
					week_offset = index + Calendar.MONDAY;
					tempCalendar.setFirstDayOfWeek(Calendar.MONDAY);
					// set the day for the notification
					tempCalendar.set(Calendar.DAY_OF_WEEK, week_offset);
					if (tempCalendar.getTimeInMillis() < System
							.currentTimeMillis()) {
						// the time has already passed, so switch to the
						// following week
						tempCalendar.add(Calendar.DATE, 7);
					}
					setExactRepeating(tempCalendar, broadCastIntent);
				}
			}

		}
	}

	@Override
	public void cancelAlarm(NotificationInfo notificationInfo) {
		// i runs from 2 to 8 so that i - 2 covers indexes 0 to 6, rebuilding every request code
		// setAlarm can have used, whether or not the day is selected. Intent matching ignores
		// extras, so these intents without extras still match the scheduled ones.
		for (int i = 2; i < 2 + notificationInfo.getSelectedWeekdays().length; i++) {
			Intent intent = new Intent(getBaseContext(),
					NotificationReceiver.class);
			int requestCode = notificationInfo.getId() + (i - 2);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), requestCode, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			mAlarmManager.cancel(pendingIntent);
		}
	}

	@Override
	public void updateAlarm(NotificationInfo notificationInfo) {
		// Cancelling all seven codes first removes alarms for days that were deselected. setAlarm
		// then schedules only the selected days, and only if the reminder is enabled.
		cancelAlarm(notificationInfo);
		setAlarm(notificationInfo, getBaseContext());
		mListAdapter.notifyDataSetChanged();

	}

	/**
	 * Schedules a single RTC_WAKEUP alarm at the calendar time: setExact from API 19 onward, plain
	 * set before that.
	 */
	private void setExactRepeating(Calendar calendar, PendingIntent intent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			mAlarmManager.setExact(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), intent);
		else
			mAlarmManager.set(AlarmManager.RTC_WAKEUP,
					calendar.getTimeInMillis(), intent);
	}

}
