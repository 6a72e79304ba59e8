/*
 * Binds each saved reminder to a freshly inflated row that shows its HH:mm time, message, on/off
 * switch, delete icon and seven day buttons from Monday to Sunday. The adapter itself changes only
 * the row's views and the NotificationInfo fields in place. Scheduling, cancelling, deleting and
 * editing are all handed to the OnListItemClickListener given at construction. Delete and row taps
 * act only while the reminder is enabled, and switching a reminder off disables its day buttons.
 */
package at.pulse7.android.ui.preferences.reminders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import at.pulse7.android.R;
import at.pulse7.android.beans.notification.NotificationInfo;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationListAdapter extends ArrayAdapter<NotificationInfo> {

	private final int TAG_POSITION = 0;
	private OnListItemClickListener listener;
	/**
	 * Used to reach the layout inflater and the colour resources.
	 */
	private Context context;

	public NotificationListAdapter(Context context, int resource,
			int textViewResourceId, List<NotificationInfo> notificationInfos,
			OnListItemClickListener listener) {
		super(context, resource, textViewResourceId, notificationInfos);
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Shows a day as picked, with the selected drawable and white text, or as unpicked, with a
	 * transparent background and black text. It changes only the look, not the stored weekday
	 * flags.
	 */
	private void changeWeekdayButtonState(Button button, boolean state) {
		// if is selected
		if (state) {
			button.setBackgroundResource(R.drawable.background_weekday_selected);
			button.setTextColor(context.getResources().getColor(
					android.R.color.white));
		} else {
			button.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
			button.setTextColor(context.getResources().getColor(
					android.R.color.black));
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final NotificationInfo notificationInfo = getItem(position);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is never reused, so no listener or
		// state carries over between rows.
		final View view = layoutInflater.inflate(
				R.layout.activity_notification_settings_notification, null);

		TextView textViewTime = (TextView) view
				.findViewById(R.id.textViewNotificationTime);
		TextView textViewMessage = (TextView) view
				.findViewById(R.id.textViewNotificationMessage);
		final ImageView ivDeleteNotification = (ImageView) view
				.findViewById(R.id.imageViewDeleteNotification);
		final CompoundButton customSwitch = (CompoundButton) view
				.findViewById(R.id.customSwitch);
		// The order matters: index 0 is Monday through index 6 Sunday, which matches the
		// selectedWeekdays array the loop below reads.
		final Button[] btnsWeekday = { (Button) view
				.findViewById(R.id.btnNotificationMonday),
				(Button) view.findViewById(R.id.btnNotificationTuesday),
				(Button) view.findViewById(R.id.btnNotificationWednesday),
				(Button) view.findViewById(R.id.btnNotificationThursday),
				(Button) view.findViewById(R.id.btnNotificationFriday),
				(Button) view.findViewById(R.id.btnNotificationSaturday),
				(Button) view.findViewById(R.id.btnNotificationSunday) };

		// create string of time
		textViewTime.setText(new SimpleDateFormat("HH:mm")
				.format(notificationInfo.getCalendar().getTime()));

		textViewMessage.setText(notificationInfo.getMessage());

		ivDeleteNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap on delete for a switched-off reminder is ignored.
				if (notificationInfo.getIsEnabled()) {
					listener.deleteItemClicked(notificationInfo);
				}
			}
		});

		// The switch is set before its listener is attached further down, so binding a row does
		// not fire setAlarm or cancelAlarm.
		customSwitch.setChecked(notificationInfo.getIsEnabled());
		changeCellState(btnsWeekday, notificationInfo.getIsEnabled());

		// change weekdays
		for (int i = 0; i < 7; i++) {
			// The flag is captured at bind time and a click writes its inverse. In the activity,
			// updateAlarm calls notifyDataSetChanged, which rebinds the row so the next click
			// reads the new value.
			final boolean selected = notificationInfo.getSelectedWeekdays()[i];
			final int pos = i;
			changeWeekdayButtonState(btnsWeekday[i], selected);
			btnsWeekday[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The array from the getter is changed in place and set back, so for example
					// Tuesday flips from false to true before the alarm is rescheduled.
					boolean[] selectedWeekdays = notificationInfo
							.getSelectedWeekdays();
					changeWeekdayButtonState(btnsWeekday[pos], !selected);
					// change selected days
					selectedWeekdays[pos] = !selected;
					notificationInfo.setSelectedWeekdays(selectedWeekdays);
					listener.updateAlarm(notificationInfo);
				}
			});
		}

		customSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The flag is updated before setAlarm, which only schedules while it is true.
				notificationInfo.setIsEnabled(isChecked);
				// set alarm
				if (isChecked) {
					listener.setAlarm(notificationInfo, context);
				} else
					listener.cancelAlarm(notificationInfo);
				changeCellState(btnsWeekday, isChecked);
				// Row and delete taps are also guarded by getIsEnabled, so these flags only change
				// how the views react to touch.
				view.setClickable(isChecked);
				ivDeleteNotification.setClickable(isChecked);
			}
		});
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (notificationInfo.getIsEnabled())
					listener.itemClicked(position);
			}
		});
		return view;
	}

	/**
	 * Enables or disables all weekday buttons together, so the days of a switched-off reminder
	 * cannot be toggled.
	 */
	private void changeCellState(Button[] buttons, boolean state) {
		for (Button button : buttons)
			button.setEnabled(state);
	}

	/**
	 * Implemented by the settings activity, which owns the list, persistence and alarm scheduling.
	 * The adapter calls it for row taps, delete taps, switch changes and day changes.
	 */
	public static interface OnListItemClickListener {
		public void itemClicked(int index);

		public void deleteItemClicked(NotificationInfo notificationInfo);

		void setAlarm(NotificationInfo notificationInfo, Context context);

		void cancelAlarm(NotificationInfo notificationInfo);

		void updateAlarm(NotificationInfo notificationInfo);
	}
}
