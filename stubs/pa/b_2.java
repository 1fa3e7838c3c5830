// Stand-in for an obfuscated ad SDK signal configuration type (type only).
package pa;

public class b_2 {}
