/*
 * Keeps one list, entries, in two roles. The PV methods hold an int[] per ply, with the line found
 * at that ply sitting from index ply to the array's end; setPvMove builds each ply's line from its
 * child's, and pvToString replays the line at index 0. The timeline methods treat the same list as
 * TimedCue objects sorted by startTime, with add keeping that order.
 */
package chess.engine;

import app.util.Utils;
import common.TrackEvent;
import cues.TimedCue;
import java.util.ArrayList;
import lists.CueSet;
import lists.EmptyCueSets;
import notation.MoveEncoder;
import search.MoveList;
import timeline.TimelineSource;

// A time of -9223372036854775807L means the time is not set.
public final class PvTable implements TimelineSource {

    public ArrayList entries;

    /**
     * Returns the first index whose start is later than time, or the size; with sorted entries,
     * everything before that index has started.
     */
    public int findIndexAfter(long time) {
        ArrayList entries = this.entries;
        for (int i = 0; i < entries.size(); i++) {
            if (time < ((TimedCue) entries.get(i)).startTime) {
                return i;
            }
        }
        return entries.size();
    }

    public String pvToString(Board board) {
        StringBuffer buffer = new StringBuffer();
        ArrayList entries = this.entries;
        int i = 0;
        // Each move is played only if genLegalMoves lists it, and the first unlisted move ends the
        // text.
        int[] pv = (int[]) entries.get(0);
        outer:
        while (i < pv.length) {
            int move = pv[i];
            MoveList legalMoves = new MoveList();
            board.genLegalMoves(legalMoves);
            for (int j = legalMoves.count - 1; j >= 0; j--) {
                if (move == legalMoves.items[j]) {
                    buffer.append(MoveEncoder.toNotation(board, move));
                    buffer.append(" ");
                    board.makeMove(move);
                    i++;
                    continue outer;
                }
            }
            break;
        }
        // i counts the moves played, so this undoes exactly those; with none played, the loop does
        // not run.
        i--;
        for (; i >= 0; i--) {
            board.undoMove();
        }
        return buffer.toString();
    }

    public void setPvMove(int ply, int move) {
        int size = ply + 2;
        ArrayList entries = this.entries;
        while (entries.size() < size) {
            entries.add(new int[0]);
        }
        int next = ply + 1;
        int[] childPv = (int[]) entries.get(next);
        int[] pv = (int[]) entries.get(ply);
        // The list is first padded to hold ply + 1. Because the child's line starts at index ply +
        // 1, this ply's array takes the child's length; for example, ply 2 with a child of length
        // 5 gets length 5, the move at 2, and child moves 3 and 4 copied.
        int length = Math.max(childPv.length, next);
        if (pv.length != length) {
            pv = new int[length];
            entries.set(ply, pv);
        }
        pv[ply] = move;
        if (childPv.length > next) {
            System.arraycopy(childPv, next, pv, next, childPv.length - ply - 1);
        }
    }

    @Override
    public boolean add(TimedCue cue, long time) {
        ArrayList entries = this.entries;
        long startTime = cue.startTime;
        Utils.checkArgument(startTime != -9223372036854775807L);
        boolean active;
        if (startTime <= time) {
            long endTime = cue.endTime;
            active = endTime == -9223372036854775807L || time < endTime;
        } else {
            active = false;
        }
        // Scans from the end and inserts after the last entry starting no later than the cue, so
        // equal starts keep arrival order; a later-starting entry that has already started by time
        // means the new cue is not the active one.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (startTime >= ((TimedCue) entries.get(i)).startTime) {
                entries.add(i + 1, cue);
                return active;
            }
            if (((TimedCue) entries.get(i)).startTime <= time) {
                active = false;
            }
        }
        entries.add(0, cue);
        return active;
    }

    /**
     * Returns the first moment after time at which the active cue changes: the next start, or the
     * preceding cue's end if that comes sooner. It returns Long.MIN_VALUE when there is none.
     */
    @Override
    public long nextTime(long time) {
        ArrayList entries = this.entries;
        if (entries.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (time < ((TimedCue) entries.get(0)).startTime) {
            return ((TimedCue) entries.get(0)).startTime;
        }
        for (int i = 1; i < entries.size(); i++) {
            long startTime = ((TimedCue) entries.get(i)).startTime;
            if (time < startTime) {
                long previousEnd = ((TimedCue) entries.get(i - 1)).endTime;
                if (previousEnd != -9223372036854775807L && previousEnd > time && previousEnd < startTime) {
                    return previousEnd;
                }
                return startTime;
            }
        }
        long lastEnd = ((TimedCue) TrackEvent.last(entries)).endTime;
        if (lastEnd != -9223372036854775807L && time < lastEnd) {
            return lastEnd;
        }
        return Long.MIN_VALUE;
    }

    /**
     * The active cue is the last one started by time, unless its end has passed.
     */
    @Override
    public CueSet getCues(long time) {
        int index = findIndexAfter(time);
        if (index == 0) {
            return EmptyCueSets.EMPTY;
        }
        TimedCue cue = (TimedCue) entries.get(index - 1);
        long endTime = cue.endTime;
        if (endTime != -9223372036854775807L && time >= endTime) {
            return EmptyCueSets.EMPTY;
        }
        return cue.cues;
    }

    /**
     * Drops every entry whose start is at or before time.
     */
    @Override
    public void discardBefore(long time) {
        int index = findIndexAfter(time);
        if (index > 0) {
            entries.subList(0, index).clear();
        }
    }

    /**
     * Returns the latest change at or before time: a matching start, the previous cue's end if
     * already reached, or else that cue's start. Before the first cue, it returns the unset time.
     */
    @Override
    public long floorTime(long time) {
        ArrayList entries = this.entries;
        if (!entries.isEmpty() && time >= ((TimedCue) entries.get(0)).startTime) {
            for (int i = 1; i < entries.size(); i++) {
                long startTime = ((TimedCue) entries.get(i)).startTime;
                if (time == startTime) {
                    return startTime;
                }
                if (time < startTime) {
                    TimedCue previous = (TimedCue) entries.get(i - 1);
                    long previousEnd = previous.endTime;
                    if (previousEnd != -9223372036854775807L && previousEnd <= time) {
                        return previousEnd;
                    }
                    return previous.startTime;
                }
            }
            TimedCue last = (TimedCue) TrackEvent.last(entries);
            long lastEnd = last.endTime;
            if (lastEnd != -9223372036854775807L && time >= lastEnd) {
                return lastEnd;
            }
            return last.startTime;
        }
        return -9223372036854775807L;
    }

    @Override
    public void clear() {
        entries.clear();
    }

    /**
     * The list is padded up to this ply; an array of length ply holds no moves from ply on, so the
     * line at this ply becomes empty.
     */
    public void clearPvAt(int ply) {
        int size = ply + 1;
        ArrayList entries = this.entries;
        while (entries.size() < size) {
            entries.add(new int[0]);
        }
        if (((int[]) entries.get(ply)).length != ply) {
            entries.set(ply, new int[ply]);
        }
    }
}
