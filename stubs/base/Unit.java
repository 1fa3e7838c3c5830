// Stand-in for the Kotlin Unit type (type only).
package base;

public final class Unit {}
