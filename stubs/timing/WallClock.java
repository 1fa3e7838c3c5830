// Stand-in for an ad SDK clock interface (type only).
package timing;

public interface WallClock {}
