/*
 * Preference row that shows a card-state text in a layout inflated through the PreferenceIdBinding
 * class instead of the default preference view. setCardState only stores the text. onCreateView
 * copies it into the cardState TextView, so a new value appears when the row's view is next
 * created.
 */
package at.pulse7.android.ui.util.preference;

import android.content.Context;
import android.preference.Preference;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.pulse7.android.R;
import at.pulse7.android.databinding.PreferenceIdBinding;

public class IdPreference extends Preference {

	/**
	 * Empty until setCardState is called, so the row first shows no text.
	 */
	Spannable cardState = new SpannableString("");

	public IdPreference(Context context) {
		super(context);
	}

	public IdPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IdPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The view built by the superclass is not used; the binding's root is returned instead.
		super.onCreateView(parent);

		PreferenceIdBinding binding = PreferenceIdBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		View view = binding.getRoot();
		TextView tv = view.findViewById(R.id.cardState);
		tv.setText(cardState);

		return view;
	}

	public void setCardState(Spannable cardState) {
		this.cardState = cardState;
	}
}
