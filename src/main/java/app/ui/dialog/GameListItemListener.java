package app.ui.dialog;

import dialogs.LoadGameDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import presenters.AdLog;
import com.google.android.gms.internal.play_billing.o1_2;

import elmelio.chess.ChessAppActivity;
import elmelio.chess.R;
import elmelio.ui.games.BaseGameRepository;

// Click listener for a saved-game button: creates or toggles the option row below it.
public final class GameListItemListener implements View.OnClickListener {

    private final LinearLayout container;
    private final Button button;
    private final ChessAppActivity activity;
    private final AdLog adLog;
    private final BaseGameRepository games;
    private final GameItemClickListener itemClickListener;
    private final MoveStack moveStack;
    private final GameActivity2 gameActivity;
    private final boolean readOnly;
    private final ProbeSearch probeSearch;
    private final GameSettings gameSettings;

    public GameListItemListener(LinearLayout container, Button button, ChessAppActivity activity1,
                                AdLog adLog1, BaseGameRepository games1,
                                GameItemClickListener itemClickListener1, MoveStack moveStack1,
                                GameActivity2 gameActivity1, boolean readOnly1,
                                ProbeSearch probeSearch1, GameSettings gameSettings1) {
        // Each option button gets its own handler, and readOnly drops the rename and delete
        // buttons.
        this.container = container;
        this.button = button;
        this.activity = activity1;
        this.adLog = adLog1;
        this.games = games1;
        this.itemClickListener = itemClickListener1;
        this.moveStack = moveStack1;
        this.gameActivity = gameActivity1;
        this.readOnly = readOnly1;
        this.probeSearch = probeSearch1;
        this.gameSettings = gameSettings1;
    }

    @Override
    public final void onClick(View view) {
        // Either creates the option row below the button or toggles its visibility;
        // only one row stays open at a time.
        int index = container.indexOfChild(button);

        final RelativeLayout currentView;
        // A button's option row is taken to be the child right after it; a last button has none,
        // so a new row is built. That next child must be a RelativeLayout or the cast fails.
        currentView = (RelativeLayout) ((index + 1 < container.getChildCount()) ? container.getChildAt(index + 1) : null);

        if (currentView == null) {
            // Create the row: a RelativeLayout holding the board view and the option buttons.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.setMargins(0, 0, 0, 0);
            final RelativeLayout wrapper = new RelativeLayout(activity);
            wrapper.setLayoutParams(rowParams);

            // The board view spans the full width with a fixed height of 100 pixels.
            RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(-1, 100);
            int sideMargin = (int) o1_2.j(activity, 50.0f);
            int topMargin = (int) o1_2.j(activity, 3.0f);
            // The margin is the same on both sides and the bottom is twice the top; with topMargin
            // 6, the bottom is 12.
            boardParams.setMargins(sideMargin, topMargin, sideMargin, topMargin * 2);
            View boardView = adLog.createView(activity, true);
            boardView.setContentDescription(games.context.getString(R.string.term_button_board));
            boardView.setLayoutParams(boardParams);
            boardView.setOnClickListener(itemClickListener);
            wrapper.addView(boardView);

            // addView appends the row at the end of container, not at index + 1.
            container.addView(wrapper);

            final int buttonSize = (int) o1_2.j(activity, 40.0f);
            // Read before openMenu is replaced, so the previously open row can be hidden below.
            final View optionsLeft = LoadGameDialog.openMenu;

            // Analyse button (only when analysis is allowed): a 40dp button at the top-left
            // with R.drawable.btn_analyze_3, alpha 0.8f, click handled by moveStack.
            if (games.canAnalyse) {
                // The left-column buttons stack by top margin: 0, buttonSize and 2 × buttonSize.
                // With buttonSize 120 they sit at 0, 120 and 240.
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                buttonParams.setMargins(0, 0, 0, 0);
                final ImageButton button = new ImageButton(activity);
                button.setLayoutParams(buttonParams);
                button.setBackgroundResource(R.drawable.btn_analyze_3);
                button.setOnClickListener(moveStack);
                button.setAlpha(0.8f);
                wrapper.addView(button);
            }

            // Edit-position button (only when position editing is allowed): a 40dp button one
            // row lower with R.drawable.btn_edit_3, alpha 0.8f, click handled by gameActivity.
            if (games.canEditPosition) {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                buttonParams.setMargins(0, buttonSize, 0, 0);
                final ImageButton button = new ImageButton(activity);
                button.setLayoutParams(buttonParams);
                button.setBackgroundResource(R.drawable.btn_edit_3);
                button.setOnClickListener(gameActivity);
                button.setAlpha(0.8f);
                wrapper.addView(button);
            }

            // Rename button (only when readOnly is false): a 40dp button two rows lower
            // with R.drawable.btn_rename_3, alpha 0.8f, click handled by probeSearch.
            if (!readOnly) {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                buttonParams.setMargins(0, buttonSize * 2, 0, 0);
                final ImageButton button = new ImageButton(activity);
                button.setLayoutParams(buttonParams);
                button.setBackgroundResource(R.drawable.btn_rename_3);
                button.setOnClickListener(probeSearch);
                button.setAlpha(0.8f);
                wrapper.addView(button);
            }

            // Delete button (only when readOnly is false): a 40dp button at the top-right
            // (alignParentRight) with R.drawable.btn_delete_3, alpha 0.8f, click handled by gameSettings.
            if (!readOnly) {
                RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                buttonParams.setMargins(0, 0, 0, 0);
                // Delete sits top-right, away from the left column.
                buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                final ImageButton button = new ImageButton(activity);
                button.setLayoutParams(buttonParams);
                button.setBackgroundResource(R.drawable.btn_delete_3);
                button.setOnClickListener(gameSettings);
                button.setAlpha(0.8f);
                wrapper.addView(button);
            }

            if (optionsLeft != null) {
                // Hiding the old row keeps only one row open.
                optionsLeft.setVisibility(View.GONE);
            }

            LoadGameDialog.openMenu = wrapper;
        } else if (currentView.getVisibility() == 0) {
            // Row already open: hide it.
            currentView.setVisibility(View.GONE);
        } else {
            // Show the row and hide the previously open one.
            final View previousMenu = LoadGameDialog.openMenu;
            if (previousMenu != null) {
                previousMenu.setVisibility(View.GONE);
            }

            LoadGameDialog.openMenu = currentView;
            // openMenu now points at this row, so the next open hides it.
            currentView.setVisibility(View.VISIBLE);
        }
    }
}
