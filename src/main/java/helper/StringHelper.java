package helper;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Small text helpers for the lock screen, its preview and the password dialogs.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * Colors the view's text with String.format(format, args), e.g. "#%06X" of 0xFFFFFF gives
     * white.
     */
    public static void applyColor(String format, Object[] args, TextView view) {
        view.setTextColor(Color.parseColor(String.format(format, args)));
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder startText(String text) {
        return newBuilder(text);
    }
}
