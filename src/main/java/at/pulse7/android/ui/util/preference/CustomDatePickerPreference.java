/*
 * Dialog preference that lets the user pick a birth date with a DatePicker showing spinners only,
 * and stores the date as epoch milliseconds in a string. Each dialog gets a new picker from
 * onCreateDialogView. onBindDialogView then sets that picker from the personBirthDate value in
 * default shared preferences. onClick checks the picked year with PersonUtil before letting the
 * dialog close normally. On a positive close, onDialogClosed persists the picked date's time and
 * passes the same string to the change listener.
 */
package at.pulse7.android.ui.util.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import at.pulse7.android.R;
import at.pulse7.android.prefs.PersonUtil;
import at.pulse7.android.ui.util.DialogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A custom preference for date selection.
 */
public class CustomDatePickerPreference extends DialogPreference {

	/**
	 * Shared static format that writes dates as day.month.year; this class never uses it itself
	 * and only hands it out through getDateFormat.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

	/**
	 * Null until the first dialog view is created; setDate leaves the picker alone while it is
	 * null, as when onSetInitialValue runs before any dialog.
	 */
	private DatePicker datePicker;

	public CustomDatePickerPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomDatePickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		datePicker = new DatePicker(getContext());
		initDatePicker();
		return datePicker;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initDatePicker() {
		datePicker.setCalendarViewShown(false);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		view.setBackgroundColor(view.getResources().getColor(android.R.color.white));
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		String date = prefs.getString("personBirthDate", null);
		setDate(date);
	}

	/**
	 * dateString holds epoch milliseconds as decimal text; null falls back to the current time,
	 * and non-numeric text makes Long.parseLong throw NumberFormatException.
	 */
	public void setDate(String dateString) {
		long date = System.currentTimeMillis();
		if (dateString != null) { // e.g. saved date has been removed
			date = Long.parseLong(dateString);
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(date);
		if (datePicker != null) {
			datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), null);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A rejected year shows an error dialog and closes as a negative result, so nothing is
		// persisted; super.onClick is skipped, so the pressed button is not recorded.
		if (!PersonUtil.validateYearOfBirth(datePicker.getYear())) {
			DialogUtil.showOkDialog(getContext(), R.string.error_invalid_birthdate, true);
			onDialogClosed(false);
		} else {
			super.onClick(dialog, which);
		}
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			String dateString = String.valueOf(getDate().getTime());

			persistString(dateString);
			// Listener and stored value get the identical string built from getDate.
			getOnPreferenceChangeListener().onPreferenceChange(this, dateString);
		}
	}

	/**
	 * Year, month and day come from the picker; the remaining calendar fields start from the
	 * current time and those listed below are zeroed.
	 */
	private Date getDate() {
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, datePicker.getYear());
		calendar.set(Calendar.MONTH, datePicker.getMonth());
		calendar.set(Calendar.DATE, datePicker.getDayOfMonth());
		// clear time
		calendar.set(Calendar.HOUR, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// Without a restored value the picker is set to today and the persisted value is cleared
		// to null.
		if (restoreValue) {
			setDate(getPersistedString(null));
		} else {
			setDate(null);
			persistString(null);
		}
	}

	public static DateFormat getDateFormat() {
		return dateFormat;
	}
}
