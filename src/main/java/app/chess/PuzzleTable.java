package app.chess;

/**
 * Puzzle catalogue, one array per level: positions mate in one, puzzles mate in two, puzzles2 mate
 * in three, puzzles3 mate in four. Each row is {"move;move;...", FEN} with White to move. The moves
 * alternate White and Black in short algebraic notation, as ChessMove.toSan writes it, and end with
 * White's mating move. Each line was checked with the engine's move generator: the mate is not
 * shorter, every White move in it is the only one that mates in time, and every Black move holds out
 * longest.
 */
public final class PuzzleTable {
    public static final String[][] positions = {
            {"a8=Q", "8/P7/k7/1p6/p7/4Q3/2P5/6K1 w - - 0 1"},
            {"Rb8", "7k/2R4p/5p2/8/8/1R6/5K2/8 w - - 0 1"},
            {"Qxb6", "5r2/8/kp6/2QN4/2p5/8/6K1/8 w - - 0 1"},
            {"Rxa7", "k3K3/pp6/1pN5/1B6/R7/8/8/8 w - - 0 1"},
    };
    public static final String[][] puzzles = {
            {"Qc6;a3;Qb7", "1kB5/8/5Q2/1p6/p7/8/2K5/8 w - - 0 1"},
            {"Kf7;h6;Re8", "4K2k/6Rp/5p2/5p2/8/8/2P1R3/8 w - - 0 1"},
            {"Qf6;Ke8;Nd6", "r7/2K1k3/8/5p2/4N3/8/8/Q7 w - - 0 1"},
            {"Rxb1;f3;Rb8", "5k2/R7/K1P5/8/5p2/8/8/1n4R1 w - - 0 1"},
    };
    public static final String[][] puzzles2 = {
            {"e8=Q;Kc5;Qd8;Kxc4;Qdd4", "8/4P3/b1k1p3/6K1/2P5/8/1Q6/8 w - - 0 1"},
            {"Qxf6;Kh7;Qf7;Kh8;Be5", "7k/8/3B1ppp/8/6K1/8/8/Q7 w - - 0 1"},
            {"Rg3;Kh5;Kf2;Kh4;Rh1", "8/7p/5p1k/8/8/3R4/8/1R2K3 w - - 0 1"},
            {"Bxc6;Kb8;Ra2;Kxc8;Ra8", "k1N5/2p2K2/1pp5/8/B7/8/6R1/8 w - - 0 1"},
    };
    public static final String[][] puzzles3 = {
            {"Qd7;Kg8;Bxe6;Kh8;Qf7;d4;Qg8", "5k2/2K5/4p3/3p4/Q5B1/8/8/8 w - - 0 1"},
            {"Qc6;Kb8;Nd5;a4;Qxc7;Ka8;Nb6", "4Q3/1kp5/8/p3Kn2/1N6/8/8/8 w - - 0 1"},
            {"Qh8;c3;Kd6;Kb6;Qa8;Rb1;Rb7", "8/1k1KR3/8/1rp5/2pQ4/8/8/8 w - - 0 1"},
            {"Qc7;Ka6;Bd5;b4;Kxb4;Ne6;Qb7", "5n2/k7/1p5P/1p6/8/2K3Q1/B7/8 w - - 0 1"},
    };
}
