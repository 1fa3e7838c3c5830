// Stand-in for the DivKit parsing validators (merged part).
package com.yandex.div.internal.parser;

public final class ParsingValidatorsKt {
    public static boolean doesMatch(String value, String regex) {
        return value.matches(regex);
    }
}
