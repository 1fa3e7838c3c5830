/*
 * Adapts a list of strings for a view with a drop-down, painting item text in one chosen color and
 * drop-down rows also on a chosen background.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class ColoredArrayAdapter extends ArrayAdapter<String> {
	/**
	 * Both colors stay 0, which is fully transparent, until a caller sets them.
	 */
	public int textColor;
	public int backgroundColor;

	public ColoredArrayAdapter(Context context, int resource, List<String> items) {
		super(context, resource, items);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		final View view = super.getDropDownView(position, convertView, parent);

		// The cast assumes the row resource is a bare TextView; any other root view throws
		// ClassCastException.
		final TextView tv = (TextView) view;
		tv.setTextColor(textColor);
		tv.setBackgroundColor(backgroundColor);

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = super.getView(position, convertView, parent);
		((TextView) view).setTextColor(textColor);
		return view;
	}
}
