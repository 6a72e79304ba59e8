/*
 * Preference category whose header row is painted white on every bind, after the platform has
 * filled the row in.
 */
package at.pulse7.android.ui.util.preference;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

/**
 * A preference category on a white background, like CustomDatePickerPreference.
 */
public class CustomPreferenceCategory extends PreferenceCategory {

	public CustomPreferenceCategory(Context context) {
		super(context);
	}

	public CustomPreferenceCategory(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Set again on each bind, so a row view that the list reuses gets the same white
		// background.
		view.setBackgroundColor(view.getResources().getColor(android.R.color.white));
	}
}
