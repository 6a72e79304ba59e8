/*
 * Builds and shows alert dialogs with a shared look, so callers pass only a message or resource id
 * and their listeners. The resource-id overloads resolve the text and pass it on to two builders,
 * one with OK only and one with OK and Cancel. A null listener makes its button just close the
 * dialog. The rating dialog also records the user's answer in the default SharedPreferences. The
 * progress dialog is returned unshown, for the caller to show and dismiss.
 */
package at.pulse7.android.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import at.pulse7.android.R;
import at.pulse7.android.prefs.AppConstants;

import java.util.Calendar;

/**
 * Dialogs titled with the app name. The boolean of each method says whether the dialog can be
 * cancelled with the back key.
 */
public class DialogUtil {

	/**
	 * "Later" in the rating dialog asks again after this many days.
	 */
	private static final int RATING_LATER_DAYS = 7;

	/**
	 * Resolves the resource id to text, then goes through the String overload with no OK listener.
	 */
	public static void showOkDialog(Context context, int messageId, boolean cancelable) {
		showOkDialog(context, context.getString(messageId), cancelable);
	}

	public static void showOkDialog(Context context, String message, boolean cancelable) {
		showOkDialog(context, message, null, cancelable);
	}

	public static void showOkDialog(Context context, int messageId, DialogInterface.OnClickListener okListener, boolean cancelable) {
		showOkDialog(context, context.getString(messageId), okListener, cancelable);
	}

	/**
	 * Every OK-only variant ends here. Because it is private, callers reach the listener form only
	 * through the resource-id overload.
	 */
	private static void showOkDialog(Context context, String message, DialogInterface.OnClickListener okListener, boolean cancelable) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setCancelable(cancelable)
				.show();
	}

	public static void showOkCancelDialog(Context context, int messageId, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener, boolean cancelable) {
		showOkCancelDialog(context, context.getString(messageId), okListener, cancelListener, cancelable);
	}

	public static void showOkCancelDialog(Context context, String message, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener, boolean cancelable) {
		// Either listener may be null; that button then only dismisses the dialog.
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, okListener)
				.setNegativeButton(android.R.string.cancel, cancelListener)
				.setCancelable(cancelable)
				.show();
	}

	/**
	 * A question with two answers, e.g. one button per chestbelt type.
	 */
	public static void showDialog(Context context, String title, String firstButtonText, String secondButtonText,
			DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener, boolean cancelable) {
		// Has no message and no app-name title: the caller's title is the question and the two
		// button texts are the answers.
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setPositiveButton(firstButtonText, firstListener)
				.setNegativeButton(secondButtonText, secondListener)
				.setCancelable(cancelable)
				.show();
	}

	/**
	 * Asks for a store rating. "Yes" opens the store and "No" stop asking ("showRating"
	 * false); "Later" sets "requestRatingAfter" some days ahead, in AppConstants.RATING_DATEFORMAT.
	 */
	public static void showRatingDialog(final Activity activity) {
		// Read once here. The listeners capture it and write with apply, which stores the change
		// in the background.
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		new AlertDialog.Builder(activity)
				.setTitle(R.string.rating_rate_us_title)
				.setMessage(R.string.rating_rate_us_message)
				.setPositiveButton(R.string.rating_rate_us_button_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Set before the store is launched, so the prompt stops even when no app
						// can open the link.
						prefs.edit().putBoolean("showRating", false).apply();
						try {
							// The market scheme addresses this app's own page by package name. If
							// no app handles it, startActivity throws ActivityNotFoundException
							// and a toast is shown instead.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
						} catch (ActivityNotFoundException e) {
							Toast.makeText(activity, R.string.rating_unable_to_open_play_store, Toast.LENGTH_LONG).show();
						}
					}
				})
				.setNeutralButton(R.string.rating_rate_us_button_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Calendar.add rolls over month and year ends, so the stored day is always
						// exactly RATING_LATER_DAYS after today; "showRating" is left unchanged.
						Calendar calendar = Calendar.getInstance();
						calendar.add(Calendar.DATE, RATING_LATER_DAYS);
						prefs.edit().putString("requestRatingAfter", AppConstants.RATING_DATEFORMAT.format(calendar.getTime())).apply();
					}
				})
				.setNegativeButton(R.string.rating_rate_us_button_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean("showRating", false).apply();
					}
				})
				.setCancelable(false)
				.show();
	}

	/**
	 * An indeterminate "loading" dialog, not yet shown.
	 */
	public static ProgressDialog getProgressDialog(Context context, boolean cancelable) {
		// The caller must show it and later dismiss it; cancelable decides whether the back key
		// closes it.
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.loading));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(cancelable);
		return progressDialog;
	}
}
