// Stand-in for com.terlici.dragndroplist (not served by any registry): a SimpleAdapter on the
// caller's own list whose rows carry a drag handle view; moving a row moves the item in that list.
package com.terlici.dragndroplist;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DragNDropSimpleAdapter extends SimpleAdapter {

	private final List<? extends Map<String, ?>> data;
	private final int handler;

	/** handler is the id of the view in each row that starts a drag when touched. */
	public DragNDropSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to,
			int handler) {
		super(context, data, resource, from, to);
		this.data = data;
		this.handler = handler;
	}

	public int getDragHandler() {
		return handler;
	}

	/** Moves the item at from to position to, shifting the items between, and redraws. */
	public void moveItem(int from, int to) {
		if (from < to) {
			Collections.rotate(data.subList(from, to + 1), -1);
		} else {
			Collections.rotate(data.subList(to, from + 1), 1);
		}
		notifyDataSetChanged();
	}
}
