// Stand-in for the material ChipDrawable (SDK leftover; no caller).
package com.google.android.material.chip;

import android.graphics.Outline;

public class ChipDrawable {
    public void getOutline(Outline outline) {
    }
}
