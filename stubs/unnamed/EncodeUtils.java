// Stands in for the barcode library's text helpers that ASCIIEncoder calls. Modes: 0 ASCII,
// 1 C40, 2 TEXT, 3 X12, 4 EDIFACT, 5 BASE256.
package unnamed;

public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isExtendedAscii(char c) {
        return c >= 128 && c <= 255;
    }

    /** How many digits follow in a row from startPos. */
    public static int countDigits(String message, int startPos) {
        int count = 0;
        for (int i = startPos; i < message.length() && isDigit(message.charAt(i)); i++) {
            count++;
        }
        return count;
    }

    /**
     * The mode for the text from startPos: a run of four or more extended characters goes to
     * BASE256, anything else stays in the current mode.
     */
    public static int lookAheadMode(String message, int startPos, int currentMode) {
        // Only a run of extended characters is weighed here, unlike the library's look-ahead,
        // which compares the cost of every mode.
        int extended = 0;
        for (int i = startPos; i < message.length() && isExtendedAscii(message.charAt(i)); i++) {
            extended++;
        }
        return extended >= 4 ? 5 : currentMode;
    }
}
