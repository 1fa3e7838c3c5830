/*
 * Records a game as two lists, with positions always one longer than moves because it starts with
 * the initial FEN. serialize() writes both as lines that parse() reads back, and toMoveText()
 * replays each move on the FEN before it to produce numbered short SAN.
 */
package app.chess;

import com.google.android.gms.internal.ads.BoardPosition;

import java.util.ArrayList;

import app.chess.model.Square;
import chess.core.MoveType;

/** Played moves with the FEN before the first move (positions[0]) and after each move. */
public final class MoveHistory {
    public final ArrayList<ChessMove> moves = new ArrayList<>();
    public final ArrayList<String> positions = new ArrayList<>();
    /** Index into positions of the position shown; equals moves.size() while playing. */
    public int position;

    public MoveHistory(String startFen) {
        positions.add(startFen);
    }

    /** Drops the last move and the position after it. */
    public void undo() {
        if (!moves.isEmpty()) {
            moves.remove(moves.size() - 1);
            positions.remove(positions.size() - 1);
        }
        // Clamps the shown index when it pointed at the removed last position; an earlier shown
        // position is kept.
        position = Math.min(position, moves.size());
    }

    /** Start FEN, then one line per move: "e7e8 typeOrdinal promotionLetter-or-dash FEN-after". */
    public String serialize() {
        StringBuilder sb = new StringBuilder(positions.get(0));
        for (int i = 0; i < moves.size(); i++) {
            ChessMove m = moves.get(i);
            // The letter is indexed by PieceType ordinal, so a queen promotion from e7 writes
            // "e7e8", the move type's ordinal, "Q" and the FEN after it.
            sb.append('\n').append(m.from).append(m.to).append(' ').append(m.type.ordinal()).append(' ')
                    .append(m.promotion && m.promotionPiece != null ? "KQPRBN".charAt(m.promotionPiece.ordinal()) : '-')
                    .append(' ').append(positions.get(i + 1));
        }
        return sb.toString();
    }

    /** Reads serialize() text; null when the text is empty or malformed. */
    public static MoveHistory parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            String[] lines = text.split("\n");
            MoveHistory history = new MoveHistory(lines[0]);
            for (int i = 1; i < lines.length; i++) {
                // A limit of 4 keeps the FEN, which contains spaces, whole in parts[3].
                String[] parts = lines[i].split(" ", 4);
                ChessMove move = new ChessMove(Square.parse(parts[0].substring(0, 2)), Square.parse(parts[0].substring(2, 4)),
                        MoveType.values()[Integer.parseInt(parts[1])]);
                // "-" is not among the letters, so indexOf gives -1 and the move has no promotion.
                int piece = "KQPRBN".indexOf(parts[2].charAt(0));
                move.promotion = piece >= 0;
                move.promotionPiece = piece >= 0 ? PieceType.values()[piece] : null;
                history.moves.add(move);
                history.positions.add(parts[3]);
            }
            history.position = history.moves.size();
            return history;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the start FEN, not the position after the last move.
     */
    public String toFen() {
        return positions.get(0);
    }

    public String getFen() {
        return toFen();
    }

    /** PGN move text in short SAN, e.g. "1. e4 e5 2. Nf3". */
    public String toMoveText() {
        String[] start = positions.get(0).split(" ");
        // FEN field 1 is the side to move and field 5 the move number; with "b" and 12 the text
        // starts "12... " and White's next move is numbered 13.
        boolean white = start.length < 2 || !start[1].equals("b");
        int number = 1;
        try {
            number = start.length > 5 ? Integer.parseInt(start[5]) : 1;
        } catch (NumberFormatException ignored) {
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < moves.size(); i++) {
            if (white) {
                sb.append(number).append(". ");
            } else if (i == 0) {
                sb.append(number).append("... ");
            }
            String san;
            try {
                san = moves.get(i).toSan(new BoardPosition(positions.get(i)), true);
            } catch (Exception e) {
                // If a FEN cannot be read, the move falls back to its long form.
                san = moves.get(i).toString();
            }
            sb.append(san).append(' ');
            if (!white) {
                number++;
            }
            white = !white;
        }
        return sb.toString().trim();
    }

    public String getMoves() {
        return toMoveText();
    }
}
