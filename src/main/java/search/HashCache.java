package search;

/** Score cache with 32768 slots, indexed by key & 32767; slots are created on first store. */
public class HashCache {
	public final Slot[] slots = new Slot[32768];

	public static class Slot {
		public long hash;
		public int score;
	}
}
