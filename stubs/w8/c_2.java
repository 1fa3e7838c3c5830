// Stand-in for an obfuscated Play services value type (type only).
package w8;

public class c_2 {}
