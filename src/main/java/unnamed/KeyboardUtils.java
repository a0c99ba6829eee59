/*
 * Shows or hides the soft keyboard for a view. The input method service is looked up by a name
 * taken from a two-entry string table built at class load. The static initializer reads
 * length-prefixed chunks from an encoded source up to offset 25. It XORs each character with a key
 * chosen from seven values by position and stores the interned results in order. Both public
 * methods return quietly on a null context or view, and print any thrown error instead of
 * propagating it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    private static final String[] STRINGS;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[2];
        // Length of the first chunk; each later length is the character right after the previous
        // chunk.
        char chunkLength = '\f';
        int offset = -1;
        int count = 0;
        outer: while (true) {
            int start = offset + 1;
            // The encoded source is empty in this tree: stop at its end and keep the table empty.
            if (start >= "".length()) {
                STRINGS = decoded;
                break;
            }
            char[] chars = ""
                    .substring(start, start + chunkLength).toCharArray();
            int length = chars.length;
            int index = 0;
            int decode;
            if (length <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int position = index;
                    while (true) {
                        char ch = chars[index];
                        int key = position % 7;
                        // The key cycles with position modulo 7, and one character is changed per
                        // pass of the enclosing loop.
                        chars[index] = (char) (ch ^ (key != 0
                                ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 109 : 112 : 97 : 114 : 95 : 125
                                : 113));
                        position++;
                        if (length != 0) {
                            break;
                        }
                        index = length;
                    }
                    index = position;
                    decode = 0;
                    continue;
                }
                if (length <= index) {
                    String value = new String(chars).intern();
                    int nextCount = count + 1;
                    decoded[count] = value;
                    offset = start + chunkLength;
                    // Offset 25 is the end of the source, so reaching it publishes the table
                    // instead of reading another length.
                    if (offset < 25) {
                        chunkLength = ""
                                .charAt(offset);
                        count = nextCount;
                        // Breaking only the inner loop returns to the outer one, which starts the
                        // next chunk one past the length character.
                        break;
                    }
                    STRINGS = decoded;
                    break outer;
                }
                decode = 1;
            }
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        try {
            // Hiding looks up the service by table entry 1, while showing uses entry 0.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(STRINGS[1]);
            if (inputMethodManager != null) {
                // Flag 0 requests hiding with no extra conditions.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(STRINGS[0]);
            if (inputMethodManager != null) {
                // SHOW_IMPLICIT marks the request as not explicitly made by the user, so the
                // system may decline it or hide the keyboard again later.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
