// Stand-in for the DivKit Disposable (SDK leftover; no caller).
package com.yandex.div.core;

public interface Disposable {
    Disposable NULL = () -> {
    };

    void close();
}
