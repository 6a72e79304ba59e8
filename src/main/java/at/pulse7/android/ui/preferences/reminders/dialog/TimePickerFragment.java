/*
 * Shows the platform time-picker dialog preset to a stored time and passes the picked time to a
 * listener. newInstance sets the time and listener directly on the fragment, so they are lost when
 * the fragment is recreated. onCreateDialog then rebuilds the time from what onSaveInstanceState
 * stored and takes the hosting activity as the listener.
 */
package at.pulse7.android.ui.preferences.reminders.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import at.pulse7.android.beans.notification.SimpleTime;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

	private TimePickerResultListener listener = null;
	/**
	 * Null until newInstance or onCreateDialog sets it; updateTime and onSaveInstanceState
	 * dereference it.
	 */
	private SimpleTime time;

	private static final String KEY_HOUR = "hour";
	private static final String KEY_MINUTE = "minute";

	public static TimePickerFragment newInstance(final int hour, final int minute, final TimePickerResultListener listener) {
		final TimePickerFragment fragment = new TimePickerFragment();
		fragment.time = new SimpleTime(hour, minute);
		fragment.listener = listener;
		return fragment;
	}

	public void updateTime(final int hour, final int minute) {
		time.setHour(hour);
		time.setMinute(minute);
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Saved state is read only when time is unset, so a time given to newInstance takes
		// precedence.
		if (time == null && savedInstanceState != null) {
			time = new SimpleTime(savedInstanceState.getInt(KEY_HOUR), savedInstanceState.getInt(KEY_MINUTE));
		}
		// After recreation the listener is the hosting activity.
		if (listener == null && getActivity() instanceof TimePickerResultListener) {
			listener = (TimePickerResultListener) getActivity();
		}
		return new TimePickerDialog(getActivity(), this, time.getHour(), time.getMinute(), DateFormat.is24HourFormat(getActivity()));
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_HOUR, time.getHour());
		outState.putInt(KEY_MINUTE, time.getMinute());
	}

	@Override
	public void onTimeSet(final TimePicker view, final int hourOfDay, final int minute) {
		// time is updated before the callback, so the listener gets this same object holding the
		// picked values, e.g. 7 and 30 for 07:30.
		updateTime(hourOfDay, minute);
		listener.setTimePickerResult(time);
	}


	public interface TimePickerResultListener {

		public void setTimePickerResult(SimpleTime time);

	}

}
