// Stand-in for an obfuscated Play services interface (type only).
package x6;

public interface d_2 {}
