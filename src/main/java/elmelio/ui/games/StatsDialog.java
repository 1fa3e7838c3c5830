/*
 * Builds and shows the statistics dialog as a table. A header row has draw and time columns that
 * follow the host's showDraws and showTimes flags, then one row per level runs from the highest
 * down. The total score and the reset and cancel buttons come last. The three cell helpers style
 * text views for header and data cells, and every row must add its columns in the same order as
 * the header.
 */
package elmelio.ui.games;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.dialogs.GameActivity2;
import com.google.android.gms.internal.ads.LevelScoreTable;
import app.common.ElapsedTime;
import app.chess.game.ChessGameHost;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import core.DismissCallback;
import elmelio.chess.R;
import tg.MessageDialog;
import stats.PlayerScore;

// Dialog listing the stored game results per level with the total score.
public final class StatsDialog extends MessageDialog {

  /**
   * Data cell: dark 11sp text with tight padding and no gravity set.
   */
  public static void addTextCell(GameActivity2 activity, TableRow row, String text) {
    TextView text0 = new TextView(activity);
    text0.setText(text);
    text0.setTextColor(0xFF481313);
    text0.setPadding(2, 1, 2, 1);
    text0.setTextSize(11);
    row.addView(text0);
  }

  /**
   * Header cell from a string resource id, styled like addTextHeaderCell with bold light text at
   * 12sp.
   */
  public static void addNumberHeaderCell(GameActivity2 activity, TableRow row, int text) {
    TextView text0 = new TextView(activity);
    text0.setGravity(Gravity.LEFT);
    text0.setText(text);
    text0.setTypeface(null, Typeface.BOLD);
    text0.setTextColor(0xFFFFEDB5);
    text0.setPadding(2, 2, 2, 2);
    text0.setTextSize(12);
    row.addView(text0);
  }

  /**
   * Header cell from literal text, used for the level and time columns.
   */
  public static void addTextHeaderCell(GameActivity2 activity, TableRow row, String text) {
    TextView text0 = new TextView(activity);
    text0.setGravity(Gravity.LEFT);
    text0.setText(text);
    text0.setTypeface(null, Typeface.BOLD);
    text0.setTextColor(0xFFFFEDB5);
    text0.setPadding(2, 2, 2, 2);
    text0.setTextSize(12);
    row.addView(text0);
  }

  public static void showStats(final GameActivity2 activity, ChessGameHost settings,
      final DismissCallback listener) {
    final StatsDialog dialog = new StatsDialog(activity, R.layout.game_stats_dialog,
        R.drawable.bkg_control_box);
    LevelScoreTable scores = settings.getStats();
    boolean showElapsed = settings.showTimes;
    boolean showDraws = settings.showDraws;

    TableLayout table = (TableLayout) dialog.findViewById(R.id.scores_table);
    table.setGravity(Gravity.LEFT);
    table.setStretchAllColumns(true);

    TableRow header = new TableRow(activity);
    header.setGravity(Gravity.LEFT);
    header.setBackgroundColor(0xFF481313);
    header.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));

    addTextHeaderCell(activity, header, "#");
    addNumberHeaderCell(activity, header, R.string.term_stats_won);
    // Draw and time columns are added here and in each row under the same flags, which keeps the
    // cells aligned with their headers.
    if (showDraws) {
      addNumberHeaderCell(activity, header, R.string.term_stats_draw);
    }
    addNumberHeaderCell(activity, header, R.string.term_stats_lost);
    if (showElapsed) {
      addTextHeaderCell(activity, header, "MM:SS");
    }
    table.addView(header, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // Rows go from the highest level down to level 1.
    ArrayList<PlayerScore> sorted = new ArrayList<>();
    // scores.d is read as a Hashtable keyed by level, and levels run from scores.c down to 1: with
    // scores.c at 3, the rows are levels 3, 2 and 1.
    for (int level = scores.c; level > 0; level--) {
      sorted.add((PlayerScore) ((Hashtable) scores.d).get(level));
    }
    // Rows alternate shading starting untinted, so the second, fourth and later even rows get a
    // faint dark tint.
    boolean fillColor = false;
    for (PlayerScore score : sorted) {
      TableRow row = new TableRow(activity);
      row.setGravity(Gravity.LEFT);
      if (fillColor) {
        row.setBackgroundColor(0x11000000);
      }
      fillColor = !fillColor;
      row.setLayoutParams(new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.FILL_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
      // Zero counts and level 0 show "-" instead of a number.
      addTextCell(activity, row,
          score.level > 0 ? ("" + score.level) : "-");
      addTextCell(activity, row,
              score.won > 0 ? ("" + score.won) : "-");
      if (showDraws) {
        addTextCell(activity, row, score.drawn > 0 ? ("" + score.drawn)
            : "-");
      }
      addTextCell(activity, row,
              score.lost > 0 ? ("" + score.lost) : "-");

      if (showElapsed) {
        ElapsedTime time = score.time;
        addTextCell(activity, row,
            ((time.millis > 1000) ? time.toString() : "-"));
      }

      table.addView(row,
          new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    TextView winnings = (TextView) dialog.findViewById(R.id.scores);
    // Level bonus for each won level plus points for wins and draws weighted by level.
    int points = 0;
    // Each level with a win adds (level - 1) * 1000, and each played level adds 2 * level per win
    // and level per draw. Level 3 with 2 wins and 1 draw gives 2000 + 12 + 3 = 2015, while wins at
    // level 1 earn no bonus.
    for (PlayerScore score : (Collection<PlayerScore>) ((Hashtable) settings.getStats().d).values()) {
      if (score.won > 0) {
        points += Math.max(0, score.level - 1) * 1000;
      }
      if (score.lost + score.won + score.drawn > 0) {
        points = score.won * 2 * score.level + score.drawn * score.level + points;
      }
    }
    winnings.setText(settings.context.getString(R.string.term_stats_scores)
        + ": " + points);

    Button dialogButtonReset = (Button) dialog.findViewById(R.id.dialogButtonReset);
    // The reset listener gets the dialog so it can close it after clearing the stats.
    dialogButtonReset.setOnClickListener(new StatsResetListener(activity,
            settings, dialog));

    Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
    // Cancel reports to the caller's listener, which may be null, before closing.
    dialogButtonCancel.setOnClickListener(new StatsCancelListener(listener,
        dialog));

    dialog.show();
  }

  public StatsDialog(Context context, int layoutResID, int backgroundResID) {
    super(context, layoutResID, backgroundResID);
  }
}
