/*
 * Declares a final class with no members, state or behavior.
 */
package com.my.tracker.obfuscated;

public final class UtilityStub {
}
