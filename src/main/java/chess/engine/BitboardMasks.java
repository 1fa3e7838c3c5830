package chess.engine;

import bits.BitUtil;

/**
 * Static bitboard masks.
 */
public final class BitboardMasks {

    /**
     * For each square, the squares of the adjacent files on the same rank
     * and below.
     */
    public static final long[] adjacentFileSquaresBack = new long[64];

    /**
     * For each square, the squares of the adjacent files on the same rank
     * and above.
     */
    public static final long[] adjacentFileSquaresAhead = new long[64];

    /**
     * For each square, all squares of the adjacent files.
     */
    public static final long[] adjacentFileSquaresSide = new long[64];

    /**
     * Squares below each square on its file.
     */
    public static final long[] squaresBelow = new long[64];

    /**
     * Squares above each square on its file.
     */
    public static final long[] squaresAbove = new long[64];

    /**
     * Squares above each square on its own and the adjacent files.
     */
    public static final long[] frontSpanNeighbours = new long[64];

    /**
     * Squares below each square on its own and the adjacent files.
     */
    public static final long[] rearSpanNeighbours = new long[64];

    /**
     * Masks for all squares on each file.
     */
    public static final long[] fileMasks = new long[8];

    /**
     * Masks for all squares on each rank.
     */
    public static final long[] rankMasks = new long[8];

    /**
     * Mask of squares 3, 4, 11 and 12.
     */
    public static final long centerSquares =
            BitUtil.squareMasks[4] | BitUtil.squareMasks[12] |
                    BitUtil.squareMasks[3] | BitUtil.squareMasks[11];

    /**
     * Mask of squares 51, 52, 59 and 60.
     */
    public static final long upperCenterSquares =
            BitUtil.squareMasks[60] | BitUtil.squareMasks[52] |
                    BitUtil.squareMasks[59] | BitUtil.squareMasks[51];

    static {
        // Squares are rank * 8 + file, and file is square & 7.
        int square;
        // generate rear rank guards
        for (square = 0; square < 64; square++) {
            final int pawnFile = square & 7;
            // The file guards stop the ±1 step from wrapping to the opposite edge. For example, 8
            // - 1 is 7, on the far file of another rank.
            if (pawnFile > 0) {
                for (int f = square - 1; f >= 0; f -= 8) {
                    adjacentFileSquaresBack[square] |= BitUtil.squareMasks[f];
                }
            }
            if (pawnFile < 7) {
                // For example, square 20 gets 19, 11 and 3 on the left, and 21, 13 and 5 on the
                // right.
                for (int f = square + 1; f >= 0; f -= 8) {
                    adjacentFileSquaresBack[square] |= BitUtil.squareMasks[f];
                }
            }
        }

        // generate front rank guards
        for (square = 0; square < 64; square++) {
            final int pawnFile = square & 7;
            if (pawnFile > 0) {
                for (int f = square - 1; f < 64; f += 8) {
                    adjacentFileSquaresAhead[square] |= BitUtil.squareMasks[f];
                }
            }
            if (pawnFile < 7) {
                for (int f = square + 1; f < 64; f += 8) {
                    adjacentFileSquaresAhead[square] |= BitUtil.squareMasks[f];
                }
            }
        }

        // generate side-by-side files
        for (square = 0; square < 64; square++) {
            final int pawnFile = square & 7;
            if (pawnFile > 0) {
                // This starts from the file, not the square, so the whole adjacent files are set
                // on every rank. File 4 gives all 16 squares of files 3 and 5.
                for (int f = pawnFile - 1; f < 64; f += 8) {
                    adjacentFileSquaresSide[square] |= BitUtil.squareMasks[f];
                }
            }
            if (pawnFile < 7) {
                for (int f = pawnFile + 1; f < 64; f += 8) {
                    adjacentFileSquaresSide[square] |= BitUtil.squareMasks[f];
                }
            }
        }


        // generate all squares below each square (exclusive)
        for (square = 0; square < 64; square++) {
            // The square itself is excluded, and rank 0 gets an empty mask.
            for (int f = square - 8; f >= 0; f -= 8) {
                squaresBelow[square] |= BitUtil.squareMasks[f];
            }
        }

        // generate all squares above each square (exclusive)
        for (square = 0; square < 64; square++) {
            for (int f = square + 8; f < 64; f += 8) {
                squaresAbove[square] |= BitUtil.squareMasks[f];
            }
        }

        // generate all squares in each file
        for (square = 0; square < 8; square++) {
            for (int f = square; f < 64; f += 8) {
                fileMasks[square] |= BitUtil.squareMasks[f];
            }
        }

        // generate all squares in each rank
        for (square = 0; square < 8; square++) {
            for (int f = 0; f < 8; f++) {
                rankMasks[square] |= BitUtil.squareMasks[square * 8 + f];
            }
        }

        // Front side - own and adjacent files on next ranks.
        for (square = 0; square < 64; square++) {
            // Starts one rank above. For example, square 20 gets 27, 28, 29, 35 and so on up to
            // 61. Edge files get only one neighbour file.
            for (int f = square + 8; f < 64; f += 8) {
                frontSpanNeighbours[square] |= BitUtil.squareMasks[f];
                final int pawnFile = f & 7;
                if (pawnFile > 0) {
                    frontSpanNeighbours[square] |= BitUtil.squareMasks[f - 1];
                }
                if (pawnFile < 7) {
                    frontSpanNeighbours[square] |= BitUtil.squareMasks[f + 1];
                }
            }
        }

        // Rear side - own and adjacent files on previous ranks.
        for (square = 0; square < 64; square++) {
            for (int f = square - 8; f >= 0; f -= 8) {
                rearSpanNeighbours[square] |= BitUtil.squareMasks[f];
                final int pawnFile = f & 7;
                if (pawnFile > 0) {
                    rearSpanNeighbours[square] |= BitUtil.squareMasks[f - 1];
                }
                if (pawnFile < 7) {
                    rearSpanNeighbours[square] |= BitUtil.squareMasks[f + 1];
                }
            }
        }
    }
}
