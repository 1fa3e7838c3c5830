// Stand-in for the DivKit value validator (merged part).
package com.yandex.div.internal.parser;

public interface ValueValidator {
    boolean isValid(Object value);
}
