package com.zalvodor.android.flashcard.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A list of options, each with the icon of data.images at its position; options beyond the last
 * icon take the last one.
 */
public class MyImageArrayAdapter extends ArrayAdapter<String> {

	private final ImportData data;
	private final int textViewId;

	public MyImageArrayAdapter(Context ctx, int layout, int textViewId, ArrayList<String> options, ImportData data) {
		super(ctx, layout, textViewId, options);
		this.data = data;
		this.textViewId = textViewId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		if (data.images != null && data.images.size() > 0) {
			int icon = data.images.get(Math.min(position, data.images.size() - 1));
			((TextView) row.findViewById(textViewId)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}
		return row;
	}
}
