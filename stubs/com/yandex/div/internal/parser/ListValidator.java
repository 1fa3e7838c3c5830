// Stand-in for the DivKit list validator (merged part).
package com.yandex.div.internal.parser;

import java.util.List;

public interface ListValidator {
    boolean isValid(List list);
}
