/*
 * Builds and shows the puzzle picker: filterPuzzles narrows the repository's puzzles to one
 * difficulty, showPuzzles adds one button per remaining puzzle, and each button hands its puzzle
 * and a launch callback to SelectionClickListener. The callback opens BoardGamePuzzleActivity.
 * Cancel closes the dialog through DismissClickListener, and Reset asks for confirmation through
 * StatsResetListener2 before clearing the puzzle results.
 */
package elmelio.ui.games;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.chess.PuzzleBoardPresenter;
import com.google.android.gms.internal.play_billing.o1_2;

import java.util.ArrayList;
import java.util.List;

import core.DismissCallback;
import common.Stopwatch;
import elmelio.chess.R;
import puzzles.PuzzleEntry;
import tg.MessageDialog;

public final class PuzzlesDialog extends MessageDialog {

    /**
     * Level value meaning no filter; filterPuzzles treats any value below 1 the same way.
     */
    public static final int ALL_LEVELS = 0;

    
    public static void showPuzzles(final Context context,
                                   final BaseGameRepository game, int level) {
        // Passed to every puzzle button; when it fires is left to SelectionClickListener, and it
        // starts the puzzle board from the dialog's context.
        DismissCallback listener = new DismissCallback() {

            @Override
            public final void onAction(Object sender) {
                Intent intent = new Intent(context, BoardGamePuzzleActivity.class);
                context.startActivity(intent);
            }
        };
        Stopwatch stopWatch = new Stopwatch();
        stopWatch.start(0L);
        

        List<PuzzleEntry> puzzleIdList = filterPuzzles(game, level);

        final PuzzlesDialog dialog = new PuzzlesDialog(context, R.layout.game_puzzles_dialog,
                R.drawable.back_toolbar_transparent);
        LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.PuzzlesPanel);
        for (PuzzleEntry gameType : puzzleIdList) {
            // Full-width, wrap-height buttons stacked in the PuzzlesPanel.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    -1, -2);
            params.setMargins(4, 4, 4, 2);
            Button btn = new Button(context);
            btn.setLayoutParams(params);
            btn.setTextColor(-12053741);
            // Gravity 3 is left alignment, so the two-line label reads from the left edge.
            btn.setGravity(3);
            btn.setBackgroundResource(R.drawable.menu_dialog_button);
            int d = (int) o1_2.j(context, 3.0f);
            btn.setPadding(d, d, d, d);
            // Label shape: number, '. ', the difficulty term, ': ', the state, then optional
            // solved and star marks, a line break and the move count; e.g. number 7 and state 2
            // start the label as '7. <difficulty term>: 2'.
            StringBuilder sb = new StringBuilder();
            sb.append(gameType.number);
            sb.append(". ");
            sb.append(game.resources.getString(R.string.term_settings_difficulty));
            sb.append(": ");
            sb.append(gameType.state);
            if (gameType.solved) {
                sb.append(", ").append(
                        game.resources.getString(R.string.term_composition_solved)).append("");
            }

            if (gameType.unlocked) {
                sb.append(", \u2605\u2606\u2605");
            }

            sb.append("\n");
            sb.append(game.resources.getString(R.string.term_debutes_moves)).append(": ");
            // When the entry reports 0 moves, the count comes from the puzzle held by the rules
            // object; getRulesFor must return a PuzzleBoardPresenter here or the cast fails.
            if (gameType.getMoveCount() != 0) {
                sb.append(gameType.getMoveCount());
            } else {
                PuzzleBoardPresenter presenter = (PuzzleBoardPresenter) game.getRulesFor(gameType);
                sb.append(presenter.puzzle.getMoveCount());
            }
            btn.setText(sb.toString());
            final PuzzleEntry gt = gameType;
            btn.setOnClickListener(new SelectionClickListener(game, gt, listener));
            linearLayout.addView(btn);
        }

        Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btnCancel.setOnClickListener(new DismissClickListener(dialog));
        Button btnReset = (Button) dialog.findViewById(R.id.dialogButtonReset);
        // Reset receives the dialog so it can close the list once the reset is confirmed.
        btnReset.setOnClickListener(new StatsResetListener2(dialog, game));
        dialog.show();
    }

    /**
     * Filters puzzles based on a level. If level is 0 or less, it returns all puzzles.
     */
    public static List<PuzzleEntry> filterPuzzles(BaseGameRepository game, int level) {
        final List<PuzzleEntry> allPuzzles = game.getGameTypes();
    
        // If level is 0 (or less), return all puzzles.
        if (level < 1) {
            // Callers then receive the same list object getGameTypes returned, so changes to it
            // reach that list.
            return allPuzzles;
        }
    
        // If a specific level is given, filter the list.
        List<PuzzleEntry> filteredList = new ArrayList<>(100);
        // Keeps only entries whose state equals the level, in their original order; e.g. level 3
        // keeps every puzzle with state 3 and can yield an empty list.
        for (PuzzleEntry gameType : allPuzzles) {
            if (gameType.state == level) {
                filteredList.add(gameType);
            }
        }
        return filteredList;
    }

    
    public PuzzlesDialog(Context context, int layoutId, int backgroundId) {
        super(context, layoutId, backgroundId);
    }

    public static final class IntPair {
        public int first;
        public int second;
    }

}
