/*
 * Holds one board square as a column and a row, with row 0 at the top, and converts to and from
 * algebraic names such as "e4".
 */
package app.chess.model;

/** A board square: column 0 = file a, row 0 = rank 8. */
public final class Square {
    public final int column;
    public final int row;

    public Square(int column, int row) {
        this.column = column;
        this.row = row;
    }

    /** Parses "e4"; throws IllegalArgumentException on anything else. */
    public static Square parse(String text) {
        if (text == null || text.length() != 2) {
            throw new IllegalArgumentException("Bad square: " + text);
        }
        int column = text.charAt(0) - 'a';
        int rank = text.charAt(1) - '1';
        if (column < 0 || column > 7 || rank < 0 || rank > 7) {
            throw new IllegalArgumentException("Bad square: " + text);
        }
        // Ranks count up from the bottom but rows count down from the top, so "e4" gives column 4
        // and rank 3, which becomes row 7 - 3 = 4. toString reverses this: 'a' + 4 = 'e' and '8' -
        // 4 = '4'.
        return new Square(column, 7 - rank);
    }

    public boolean matches(Square other) {
        return other != null && other.column == column && other.row == row;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Square && matches((Square) other);
    }

    @Override
    public int hashCode() {
        // row * 8 + column gives each on-board square a distinct value from 0 to 63, e.g. e4 → 4 *
        // 8 + 4 = 36, and equal squares share it as equals requires.
        return row * 8 + column;
    }

    @Override
    public String toString() {
        return "" + (char) ('a' + column) + (char) ('8' - row);
    }
}
