/*
 * Builds fixed attack lookup tables once at class load, all indexed by squares 0 to 63. A pass
 * over a 0x88 board, where an off-board step sets a 0x88 bit, chains each piece's target squares
 * into next-square lists and links squares along lines, with fillSlidingTables doing the chaining
 * for the sliding pieces. A pass over a 10x10 board with a one-cell border then builds attack
 * bitboards and the between and beyond masks for squares sharing a line.
 */
package chess.engine;

import bits.BitUtil;

public final class AttackTables {

	/**
	 * Each [piece][from] row is a linked list: [from][from] holds the first target, each target's
	 * entry holds the next one, and -1 ends it. Slots 1 and 7 hold pawn captures, 2 knight, 3
	 * bishop, 4 rook, 5 queen and 6 king targets.
	 */
	public static final byte[][][] attackSquares 		// [piece][from][square]: next square to look at, -1 if none
		= new byte[8][64][64];
	/**
	 * For sliding slots a ray square points straight to the first square of the next ray, so a
	 * walk can skip the rest of a blocked ray.
	 */
	public static final byte[][][] attackSquaresRaw 	// as above, but jumping to the next ray for sliding pieces
		= new byte[8][64][64];
	public static final long[][]   raysBefore			// squares beyond the j-th square, seen from the i-th square
		= new long[64][64];
	public static final long[][]   raysAfter            // squares between the i-th and the j-th square
		= new long[64][64];
	public static final byte[][]   lineNext				// the square after the j-th one on the line from the 
		= new byte[64][64];       // i-th square, -1 if no such square
	public static final long[]     pawnAttacksUp        // attacked squares
		= new long[64];
	public static final long[]     pawnAttacksDown
		= new long[64];
	public static final long[]     knightAttacks        // --- "" ---
		= new long[64];
	public static final long[]     bishopAttacks        // --- "" ---
		= new long[64];
	public static final long[]     rookAttacks          // --- "" ---
		= new long[64];
	public static final long[]     queenAttacks         // --- "" ---
		= new long[64];
	public static final long[]     kingAttacks          // --- "" ---
		= new long[64];


	// Direction offsets on the 10x10 and 0x88 boards
	public static final int[] queenDirections10  = {1, -1, 10, -10, 9, -9, 11, -11};
	public static final int[] knightDirections10= {19, 21, -19, -21, 12, 8, -12,-8};
	public static final int[] bishopDirections10 = {9, -9, 11, -11};
	public static final int[] rookDirections10   = {1, -1, 10, -10};
	public static final int[] kingDirections10   = {-11,-10,-9,-1,1,9,10,11};
	public static final int[] knightDirections88  = {14,31,33,18,-14,-31,-33,-18};
	public static final int[] kingDirections88   = {-1,15,16,17,1,-17,-16,-15};
	public static final int[] bishopDirections88 = {15, 17, -15, -17	};
	public static final int[] rookDirections88	  = {16, 1, -16, -1		};


	/**
	 * Creates all the needed lookup tables.
	 */
	static {
		final int[] queenDirections88 = {16, 1, -16, -1, 15, 17, -15, -17};

		// Maps a 0x88 square to file plus eight times rank, with 127 for off-board slots; 0x34
		// gives 4 + 24 = 28.
		byte[] index = new byte[128];

		for (int i = 0; i < 128; i++) {
			index[i] = 127;
		}
		for (int i = 0; i < 128; i++) {
			if ((i & 0x88) == 0) {
				index[i] = (byte) (i & 0x07 | (i & 0x70) >> 1);
			}
		}

		// Entries never written later stay -1 and so end a chain.
		for (int sq1 = 0; sq1 < 64; sq1++)
			for (int sq2 = 0; sq2 < 64; sq2++) {
				attackSquares[1][sq1][sq2] = -1;
				attackSquaresRaw[1][sq1][sq2] = -1;
				attackSquares[7][sq1][sq2] = -1;
				attackSquaresRaw[7][sq1][sq2] = -1;
				attackSquares[2][sq1][sq2] = -1;
				attackSquaresRaw[2][sq1][sq2] = -1;
				attackSquares[6][sq1][sq2] = -1;
				attackSquaresRaw[6][sq1][sq2] = -1;

				attackSquares[3][sq1][sq2] = -1;
				attackSquaresRaw[3][sq1][sq2] = -1;
				attackSquares[4][sq1][sq2] = -1;
				attackSquaresRaw[4][sq1][sq2] = -1;
				attackSquares[5][sq1][sq2] = -1;
				attackSquaresRaw[5][sq1][sq2] = -1;

				lineNext[sq1][sq2] = -1;
			}

		// Pawn captures upwards
		for (int sq = 0; sq < 128; sq++) {
			if ((sq & 0x88) == 0) {
				// If the +17 capture is off the board, sec falls back to sq so the +15 capture
				// becomes the chain head.
				int sec = sq + 17;
				if ((sec & 0x88) == 0) {
					attackSquares[1][index[sq]][index[sq]] = index[sec];
					attackSquaresRaw[1][index[sq]][index[sq]] = index[sec];
				} else {
					sec = sq;
				}
				int sq2 = sq + 15;
				if ((sq2 & 0x88) == 0) {
					attackSquares[1][index[sq]][index[sec]] = index[sq2];
					attackSquaresRaw[1][index[sq]][index[sec]] = index[sq2];
				}
			}
		}
		// Pawn captures downwards
		for (int sq = 0; sq < 128; sq++) {
			if ((sq & 0x88) == 0) {
				int sec = sq - 17;
				if ((sec & 0x88) == 0) {
					attackSquares[7][index[sq]][index[sq]] = index[sec];
					attackSquaresRaw[7][index[sq]][index[sq]] = index[sec];
				} else {
					sec = sq;
				}
				int sq2 = sq - 15;
				if ((sq2 & 0x88) == 0) {
					attackSquares[7][index[sq]][index[sec]] = index[sq2];
					attackSquaresRaw[7][index[sq]][index[sec]] = index[sq2];
				}
			}
		}

		// Knight squares
		for (int sq = 0; sq < 128; sq++) {
			if ((sq & 0x88) == 0) {
				// sq2 is the last target written, so each on-board jump links after the previous
				// one and off-board jumps leave no gap.
				int sq2 = sq;
				for (int i = 0; i < knightDirections88.length; i++) {
					int newSq = sq + knightDirections88[i];
					if ((newSq & 0x88) == 0) {
						attackSquares[2][index[sq]][index[sq2]] = index[newSq];
						attackSquaresRaw[2][index[sq]][index[sq2]] = index[newSq];
						sq2 = newSq;
					}
				}
			}
		}

		// King area
		for (int sq = 0; sq < 128; sq++) {
			if ((sq & 0x88) == 0) {
				int sq2 = sq;
				for (int i = 0; i < kingDirections88.length; i++) {
					int newSq = sq + kingDirections88[i];
					if ((newSq & 0x88) == 0) {
						attackSquares[6][index[sq]][index[sq2]] = index[newSq];
						attackSquaresRaw[6][index[sq]][index[sq2]] = index[newSq];
						sq2 = newSq;
					}
				}
			}
		}

		fillSlidingTables(bishopDirections88,attackSquares[3],attackSquaresRaw[3],index);
		fillSlidingTables(rookDirections88,attackSquares[4],attackSquaresRaw[4],index);
		fillSlidingTables(queenDirections88,attackSquares[5],attackSquaresRaw[5],index);

		// lineNext[sq][a] becomes the square after a, going away from sq: from 0, entry 9 gives
		// 18, while 63, the end of that ray, keeps -1.
		for (int sq = 0; sq < 128; sq++) {
			if ((sq & 0x88) == 0) {
				for (int i = 0; i < 8; i++) {
					int newSq = sq + queenDirections88[i];
					if ((newSq & 0x88) == 0) {
						while (((newSq += queenDirections88[i]) & 0x88) == 0) {
							lineNext[index[sq]][index[newSq - queenDirections88[i]]] = index[newSq];
						}
					}
				}
			}
		}

		final long[] kAtt = kingAttacks;
		final long[] rAtt = rookAttacks;
		final long[] bAtt = bishopAttacks;
		final long[] nAtt = knightAttacks;
		final long[][] bef = raysBefore;
		final long[][] aft = raysAfter;
		final long[] qAtt = queenAttacks;
		final long[] pAdown = pawnAttacksDown;
		final long[] pAup = pawnAttacksUp;

		final int[] qDirs = queenDirections10;
		final int[] bDirs = bishopDirections10;
		final int[] rDirs = rookDirections10;
		final int[] nDirs = knightDirections10;
		final int[] kDirs = kingDirections10;

		// 10x10 mailbox mapping
		final boolean[] offb = new boolean[100];
		final int[] sq10to64 = new int[100];
		final int[] sq64to10 = new int[64];

		for (int i = 0; i < 100; i++) {
			offb[i] = false;
			sq10to64[i] = 0;
		}

		for (int i = 0; i < 64; i++) {
			sq64to10[i] = 0;
		}

		for (int row = 0; row < 10; row++) {
			offb[row] = true;
			offb[row + 90] = true;
			offb[row * 10] = true;
			offb[row * 10 + 9] = true;

			for (int col = 0; col < 10; col++) {
				int x = row - 1;
				int y = col - 1;

				if (x >= 0 && y >= 0 && x < 8 && y < 8) {
					// The tens digit follows y and the ones digit follows x, so steps of ±10 and
					// ±1 match ±8 and ±1 on 64 squares; index 9 maps to 22.
					int ind = col * 10 + row;
					int ind64 = y * 8 + x;
					sq10to64[ind] = ind64;
					sq64to10[ind64] = ind;
				}
			}
		}

		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				bef[i][j]=0;
				aft[i][j]=0;
			}

			pAup[i] = 0;
			pAdown[i] = 0;
			nAtt[i] = 0;
			bAtt[i] = 0;
			rAtt[i] = 0;
			qAtt[i] = 0;
			kAtt[i] = 0;
		}
		        

		for (int i = 0; i < 100; i++) {
			int sq = sq10to64[i];
			
			if (offb[i]) {
			  continue;
			}
			
			// raysAfter gets the squares strictly between i and each target on a queen line, and
			// raysBefore gets those past the target up to the edge: from 0 to 24, between is 8 and
			// 16, and beyond is 32 to 56. Pairs not on a shared line stay 0.
			for (int j = 0; j < 8; j++) {
			  int direct = qDirs[j];
			  int next = i + direct;
			  
				while (offb[next] != true) {
					int _next = sq10to64[next];
					
					for (int k = i + direct; k != next; k += direct) {
						aft[sq][_next] |= BitUtil.squareBit[sq10to64[k]];
					}
					for (int k = next + direct; offb[k] != true; k += direct) {
						bef[sq][_next] |= BitUtil.squareBit[sq10to64[k]];
					}
				
					next += direct;
				} 
			}       
			        
			for (int j = 0; j < bDirs.length; j++) {
			  int dir10 = bDirs[j];
			  int pos = i + dir10;
			  
				while (!offb[pos]) {
					int sq64 = sq10to64[pos];
					bAtt[sq] |= BitUtil.squareBit[sq64];
					qAtt[sq] |= BitUtil.squareBit[sq64];
					pos += dir10;
				}
			}

			for (int j = 0; j < rDirs.length; j++) {
			  int dir10 = rDirs[j];
			  int pos = i + dir10;
			  
				while (!offb[pos]) {
					int sq64 = sq10to64[pos];
					rAtt[sq] |= BitUtil.squareBit[sq64];
					qAtt[sq] |= BitUtil.squareBit[sq64];
					pos += dir10;
				}
			}

			for (int j = 0; j < nDirs.length; j++) {
			  int x = i + nDirs[j];
			  
			  // Knight jumps of ±19 and ±21 can leave 0..99 from cells with tens digit 1 or 8,
			  // hence the range check; sideways overshoots land on a border column.
			  if (x < 0 || x >= 100) {
			      continue;
			  }

			  if (offb[x] != true) {
				nAtt[sq] = nAtt[sq] | BitUtil.squareBit[sq10to64[x]];
			  }
			}

			for (int j = 0; j < kDirs.length; j++) {
			  int x = i+kDirs[j];
			  
			  if (x < 0 || x >= 100) {
			      continue;
			  }
			  
			  if (offb[x] != true) {
				kAtt[sq] |= BitUtil.squareBit[sq10to64[x]];
			  }
			}

			// Pawn captures
			if (offb[i + 9] != true) {
				pAup[sq] |= BitUtil.squareBit[sq + 7];
			}
			if (offb[i + 11] != true) {
				pAup[sq] |= BitUtil.squareBit[sq + 9];
			}
			if (offb[i - 9]  != true) {
				pAdown[sq] |= BitUtil.squareBit[sq-7];
			}
			if (offb[i - 11] != true) {
				pAdown[sq] |= BitUtil.squareBit[sq-9];
			}
		}		
	}


	
	/**
	 * Chains every square reachable along DIR into ATTACK, ray after ray: the last square of a ray
	 * links to the first square of the next usable direction, and the end of the final ray keeps
	 * -1. ATTACK_RAW gives each square of a non-final ray that next ray's first square. A rook on
	 * 0 chains 8 to 56, then 1 to 7, and squares 8 to 56 have raw entry 1.
	 */
	public static void fillSlidingTables(final int[] DIR, final byte[][] ATTACK, final byte[][] ATTACK_RAW,
									final byte[] index) {
		final int len = DIR.length;

		for (int sq = 0; sq < 128; sq++) {
			if ((sq & 0x88) != 0) continue;

			boolean first = true;

			for (int i = 0; i < len; i++) {
				int newSq = sq + DIR[i];

				if ((newSq & 0x88) != 0) continue;

				// look further
				int lastSq = -1;
				// j finds the next direction whose first step is on the board; lastSq is read only
				// when j < len.
				int j = i + 1;

				while (j < len) {
					lastSq = sq + DIR[j];
					if ((lastSq & 0x88) == 0) {
						break;
					}
					j++;
				}

				if (first) {
					// Direct attacks for pieces on this line
					ATTACK[index[sq]][index[sq]] = index[newSq];
					first = false;
				}

				newSq = newSq + DIR[i];
				// Sliding search
				while ((newSq & 0x88) == 0) {
					ATTACK[index[sq]][index[newSq - DIR[i]]] = index[newSq];
					// Does another ray follow?
					if (j < len) {
						ATTACK_RAW[index[sq]][index[newSq - DIR[i]]] = index[lastSq];
					}
					newSq += DIR[i];
				}

				// End of the ray leads to the next ray
				if (j < len) {
					ATTACK[index[sq]][index[newSq - DIR[i]]] = index[lastSq];
					ATTACK_RAW[index[sq]][index[newSq - DIR[i]]] = index[lastSq];
				}
			}
		}
	}

}
