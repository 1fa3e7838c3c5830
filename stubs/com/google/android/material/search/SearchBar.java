// Stand-in for the material SearchBar (SDK leftover; no caller).
package com.google.android.material.search;

public class SearchBar {
    public void setHandwritingBoundsOffsets(float left, float top, float right, float bottom) {
    }
}
