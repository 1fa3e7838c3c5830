// Stand-in for an obfuscated SDK interface (type only).
package eb;

public interface a_2 {}
