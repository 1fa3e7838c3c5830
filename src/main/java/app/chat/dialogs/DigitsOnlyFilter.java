/*
 * Input filter that accepts an edit only when every inserted character is a digit or a minus sign.
 */
package app.chat.dialogs;

import android.text.InputFilter;
import android.text.Spanned;

public final class DigitsOnlyFilter implements InputFilter {

    public DigitsOnlyFilter() {
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Any other character rejects the whole insertion by returning an empty replacement, so
        // pasting 12a inserts nothing; returning null keeps the source as typed, and a minus is
        // allowed in any position.
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i)) && source.charAt(i) != '-') {
                return "";
            }
        }
        return null;
    }
}
