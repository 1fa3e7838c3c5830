// Stand-in for an obfuscated SDK type (type only).
package zf;

public class a_2 {}
