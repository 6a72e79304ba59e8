/*
 * Binds MenuEntry items to navigation list rows. The ArrayAdapter superclass inflates or reuses
 * each row. getView then looks up the title, icon and subtitle views by id and fills them from the
 * entry, skipping any view the row layout does not contain.
 */
package at.pulse7.android.ui.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.pulse7.android.R;
import at.pulse7.android.beans.ui.MenuEntry;

import com.google.common.base.Strings;

/**
 * Array adapter for menu entries, created to display data of {@link MenuEntry}
 * in a list view.
 * 
 */
public class MenuEntryAdapter extends ArrayAdapter<MenuEntry> {

	public MenuEntryAdapter(final Context context, final int resource,
			final int textViewResourceId, final MenuEntry[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MenuEntry menuEntry = getItem(position);
		// The superclass handles creating or reusing convertView and also sets text on
		// textViewResourceId.
		final View view = super.getView(position, convertView, parent);
		final TextView tvTitle = (TextView) view
				.findViewById(R.id.menuDrawerItemTitle);
		if (tvTitle != null) {
			tvTitle.setText(menuEntry.getTitle());
		}
		final ImageView ivIcon = (ImageView) view
				.findViewById(R.id.menuDrawerItemIcon);
		// An icon id of zero or less leaves the ImageView as it is.
		if (ivIcon != null && menuEntry.getIconResourceId() > 0) {
			ivIcon.setImageResource(menuEntry.getIconResourceId());
		}
		final TextView tvSubTitle = (TextView) view
				.findViewById(R.id.menuDrawerItemSubTitle);
		if (tvSubTitle != null) {
			// A null or empty subtitle is replaced with an empty string, so a reused row does not
			// keep an earlier entry's subtitle.
			if (Strings.isNullOrEmpty(menuEntry.getSubTitle())) {
				tvSubTitle.setText("");
			} else {
				tvSubTitle.setText(menuEntry.getSubTitle());
			}
		}
		return view;
	}
}
