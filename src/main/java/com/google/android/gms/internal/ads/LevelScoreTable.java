/*
 * Keeps won, drawn and lost counts and elapsed time for levels 1..c, and converts them to and from
 * a semicolon-separated string. The constructor fills one empty score per level. a starts from
 * such a table and overwrites only the entries it can match. toString writes the same
 * level:won:drawn:lost:millis format that a reads.
 */
package com.google.android.gms.internal.ads;

import java.util.Hashtable;

import app.common.ElapsedTime;
import stats.PlayerScore;

/** Offline score table, one PlayerScore per computer level; stored as "level:won:drawn:lost:millis;...". */
public final class LevelScoreTable {
    public final int c;
    public final Hashtable<Integer, PlayerScore> d = new Hashtable<>();

    public LevelScoreTable(int levelCount) {
        this.c = levelCount;
        clear();
    }

    /** Table of levelCount levels filled from data; missing or unreadable entries stay empty. */
    public static LevelScoreTable a(int levelCount, String data) {
        LevelScoreTable table = new LevelScoreTable(levelCount);
        if (data == null) {
            return table;
        }
        // For example, "3:2:1:0:60000" sets level 3 to 2 won, 1 drawn, 0 lost and 60000 ms. Levels
        // outside 1..c and entries without five fields are skipped, and an empty string yields one
        // unparsable entry.
        for (String entry : data.split(";")) {
            String[] f = entry.split(":");
            try {
                PlayerScore score = table.d.get(Integer.parseInt(f[0]));
                if (score != null && f.length == 5) {
                    score.won = Integer.parseInt(f[1]);
                    score.drawn = Integer.parseInt(f[2]);
                    score.lost = Integer.parseInt(f[3]);
                    score.time = new ElapsedTime(Long.parseLong(f[4]));
                }
            } catch (NumberFormatException e) {
                // skip the entry
            }
        }
        return table;
    }

    public void clear() {
        // Resets every level to a fresh score with zero time.
        d.clear();
        for (int level = 1; level <= c; level++) {
            PlayerScore score = new PlayerScore();
            score.level = level;
            score.time = new ElapsedTime(0L);
            d.put(level, score);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int level = 1; level <= c; level++) {
            PlayerScore s = d.get(level);
            if (s != null) {
                // A null time is written as 0 ms.
                sb.append(level).append(':').append(s.won).append(':').append(s.drawn).append(':')
                        .append(s.lost).append(':').append(s.time == null ? 0L : s.time.millis).append(';');
            }
        }
        return sb.toString();
    }
}
