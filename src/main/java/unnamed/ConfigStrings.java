/*
 * Builds a table of eleven strings at class load and uses its entries as names for reading JSON
 * settings and configuration through ResourceLoader. The static initializer walks encoded sources
 * made of chunks, each preceded by a character giving its length. It XORs each character with a
 * key that cycles over seven values by position, then interns the result and stores it in order.
 * Four entries are also copied into named constants, and loadJson turns any failure into null.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ConfigStrings {
    private static final String TENTH_STRING;
    private static final String FIRST_STRING;
    private static final String FOURTH_STRING;
    private static final String SEVENTH_STRING;
    private static final String[] STRINGS;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[11];
        String encoded = "";
        // Chunks are read only below this offset; together with chunkLength it sets where the
        // first source ends.
        int limit = 210;
        char chunkLength = ')';
        int offset = -1;
        int count = 0;
        outer: while (true) {
            int start = offset + 1;
            // The encoded source is empty in this tree: stop at its end and keep the table empty.
            if (start >= encoded.length()) {
                STRINGS = decoded;
                FOURTH_STRING = ConfigStrings.STRINGS[3];
                SEVENTH_STRING = ConfigStrings.STRINGS[6];
                TENTH_STRING = ConfigStrings.STRINGS[9];
                FIRST_STRING = ConfigStrings.STRINGS[0];
                break;
            }
            // The chunk text starts one past its length character.
            String chunk = encoded.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                int decode;
                // Chunks of one character or fewer enter the XOR step at once; longer ones check
                // the index first.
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
                            // The key depends on position modulo 7, so characters 0 and 7 share a
                            // key. One character is transformed per pass, and control then returns
                            // to the length check.
                            int key = position % 7;
                            chars[index] = (char) (ch ^ (key != 0
                                    ? key != 1 ? key != 2 ? key != 3 ? key != 4 ? key != 5 ? 43 : 72 : 37 : 33 : 90 : 1 : 122));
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
                    // Once every character has been transformed, the chunk is finished and stored
                    // at the next free slot.
                    if (length <= index) {
                        String value = new String(chars).intern();
                        int next;
                        // pass is -1 for a chunk started by the outer loop and 0 for a chunk read
                        // inline below. In both cases the value is stored and the offset moves
                        // past the chunk.
                        if (pass != 0) {
                            int nextCount = count + 1;
                            decoded[count] = value;
                            offset = start + chunkLength;
                            // More chunks remain below the limit, so read the next length
                            // character and restart the outer loop.
                            if (offset < limit) {
                                chunkLength = encoded.charAt(offset);
                                count = nextCount;
                                continue outer;
                            }
                            // The first source is used up, so switch to a second source with its
                            // own limit and first chunk length.
                            encoded = "";
                            count = nextCount;
                            limit = 90;
                            chunkLength = '0';
                            next = -1;
                        } else {
                            int nextCount = count + 1;
                            decoded[count] = value;
                            next = start + chunkLength;
                            // Reaching the limit on the inline path completes the table and
                            // publishes the named constants.
                            if (next >= limit) {
                                STRINGS = decoded;
                                FOURTH_STRING = ConfigStrings.STRINGS[3];
                                SEVENTH_STRING = ConfigStrings.STRINGS[6];
                                TENTH_STRING = ConfigStrings.STRINGS[9];
                                FIRST_STRING = ConfigStrings.STRINGS[0];
                                break outer;
                            }
                            chunkLength = encoded.charAt(next);
                            count = nextCount;
                        }
                        // Skip the length character to reach the next chunk's text.
                        start = next + 1;
                        chunk = encoded.substring(start, start + chunkLength);
                        pass = 0;
                        break;
                    }
                    decode = 1;
                }
            }
        }
    }

    public static JSONObject loadSettings(Context context) {
        // The settings resource is named by table entry 2.
        return loadJson(context, STRINGS[2]);
    }

    public static JSONObject loadConfig(Context context) {
        // The configuration resource is named by table entry 10.
        return loadJson(context, STRINGS[10]);
    }

    public static JSONObject loadJson(Context context, String str) {
        try {
            // Table entry 4 and the app's package name go along as the other lookup arguments, and
            // a null result yields null.
            String load = ResourceLoader.load(context, str, STRINGS[4], context.getPackageName());
            if (load != null) {
                return new JSONObject(load);
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
