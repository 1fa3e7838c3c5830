// Stand-in for a DivKit rebind reporter (type only).
package com.yandex.div.core.view2.reuse;

public class ComplexRebindReporter {
}
