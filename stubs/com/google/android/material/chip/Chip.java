// Stand-in for the material Chip (SDK leftover; no caller): its inner check listener and drawable.
package com.google.android.material.chip;

import android.widget.CompoundButton;

public class Chip {
    public CompoundButton.OnCheckedChangeListener j;
    public ChipDrawable f;
}
