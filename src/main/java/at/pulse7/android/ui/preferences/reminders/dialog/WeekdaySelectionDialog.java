/*
 * Lets the user tick weekdays and reports the result to a listener: the flag array on OK, null on
 * Cancel. Item taps flip entries of selectedWeekdays, which is read only when a button is pressed.
 * Closing the dialog by back press or by touching outside it does not go through onClick(dialog,
 * which), so the listener gets no call in that case.
 */
package at.pulse7.android.ui.preferences.reminders.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import at.pulse7.android.R;

public class WeekdaySelectionDialog extends DialogFragment implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {

	private WeekdaySelectionResultListener listener = null;
	/**
	 * One flag per day, indexed by the item position in R.array.notification_weekdays. All start
	 * false, matching the null checked-items array passed to the builder.
	 */
	private boolean[] selectedWeekdays = {false, false, false, false, false, false, false};

	public static WeekdaySelectionDialog newInstance(final WeekdaySelectionResultListener listener) {
		final WeekdaySelectionDialog dialog = new WeekdaySelectionDialog();
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// After recreation the listener is the hosting activity; if it does not implement it, the
		// dialog fails here instead of on the first button press.
		if (listener == null && getActivity() instanceof WeekdaySelectionResultListener) {
			listener = (WeekdaySelectionResultListener) getActivity();
		}
		if (listener == null) {
			throw new ClassCastException(getActivity().toString() + " must implement WeekdaySelectionResultListener");
		}

		return new AlertDialog.Builder(getActivity())
			.setTitle(R.string.notification_weekday_selection_title)
			.setMultiChoiceItems(R.array.notification_weekdays, null, this)
			.setPositiveButton(android.R.string.ok, this)
			.setNegativeButton(android.R.string.cancel, this)
			.setCancelable(true)
			.create();
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {
		// Flips the entry instead of copying isChecked; tapping item 2 twice sets index 2 to true
		// and then back to false.
		selectedWeekdays[which] ^= true;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			// The listener receives this dialog's own array, not a copy.
			listener.setWeekdaySelectionResult(selectedWeekdays);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// dialog has been canceled - send result as NULL
			listener.setWeekdaySelectionResult(null);
		}
	}


	public interface WeekdaySelectionResultListener {

		public void setWeekdaySelectionResult(boolean[] result);

	}

}
