/* Stand-in for a small private string helper library, written from this app's caller. */
package com.support.util;

public final class StringPadder {
    private static final int WIDTH = 3;

    private StringPadder() {
    }

    /** Left-pads s with padChar to three characters, as ScreenDimService's fixed fields need. */
    public static String pad(String s, String padChar) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < WIDTH; i++) {
            sb.append(padChar);
        }
        return sb.append(s).toString();
    }
}
