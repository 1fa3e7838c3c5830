// Stand-in for the DivKit rebind task (SDK leftover; no caller).
package com.yandex.div.core.view2.reuse;

public class RebindTask {
    public static class UnsupportedElementException extends Exception {
    }
}
