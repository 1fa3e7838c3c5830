/*
 * Menu dialog that creates its buttons first and wires their clicks only in show. Each add creates
 * a full-width button, appends it to the container and records its string resource in ids at the
 * same index. show gives button i a listener that dismisses the menu and reports i and ids[i],
 * then displays the dialog. Items added after show get no listener until show is called again.
 */
package menus;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import elmelio.chess.R;
import tg.MessageDialog;

/**
 * List menu: one button per item. Choosing item i closes the menu and calls the listener with
 * (i, the item's string resource or 0 for a text item).
 */
public class MenuDialog extends MessageDialog {
	public int itemCount;
	private final LinearLayout container;
	private final ArrayList<Button> buttons = new ArrayList<>();
	private final ArrayList<Integer> ids = new ArrayList<>();

	public MenuDialog(Context context) {
		super(context, R.layout.menu_dialog, R.drawable.message_box);
		container = (LinearLayout) findViewById(R.id.menuContainer);
		// The layout's help button is hidden for every menu.
		findViewById(R.id.btnMenuHelp).setVisibility(View.GONE);
	}

	@Override
	public void setTitle(int titleRes) {
		((TextView) findViewById(R.id.title)).setText(titleRes);
	}

	public void setHeader(String text) {
		((TextView) findViewById(R.id.title)).setText(text);
	}

	public void addItem(int stringRes, boolean highlighted, boolean disabled) {
		// The resource id is stored, so the listener can identify the item by id instead of by
		// position.
		add(getContext().getString(stringRes), stringRes, highlighted, disabled);
	}

	public void addItem(String text, boolean highlighted) {
		// Text items are stored with id 0 and are always enabled.
		add(text, 0, highlighted, false);
	}

	public void addTextItem(String text, boolean highlighted) {
		addItem(text, highlighted);
	}

	private void add(String text, int stringRes, boolean highlighted, boolean disabled) {
		Button button = new Button(getContext());
		button.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		button.setBackgroundResource(R.drawable.menu_dialog_button);
		button.setText(text);
		if (highlighted) {
			button.setTypeface(null, Typeface.BOLD);
		}
		button.setEnabled(!disabled);
		container.addView(button);
		buttons.add(button);
		// buttons and ids grow together, so index i in one matches index i in the other, and
		// itemCount equals their size.
		ids.add(stringRes);
		itemCount++;
	}

	public void show(final MenuClickListener listener) {
		for (int i = 0; i < buttons.size(); i++) {
			final int position = i;
			final int stringRes = ids.get(i);
			buttons.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu closes before the callback; with a null listener, a tap only closes
					// it.
					dismiss();
					if (listener != null) {
						listener.onItemClick(position, stringRes);
					}
				}
			});
		}
		showDialog();
	}

	public void showMenu(MenuClickListener listener) {
		show(listener);
	}
}
