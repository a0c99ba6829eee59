/*
 * Encodes one step of input in mode 0. A pair of digits becomes one char; a change of mode chosen
 * by lookAheadMode emits that mode's switch char; any other char is written shifted. Each call
 * advances state.position by what it consumes, and a switch consumes nothing, so the next step
 * runs in the new mode.
 */
package unnamed;

final class ASCIIEncoder implements Encoder {
    private static char encodePair(char digit1, char digit2) {
        if (EncodeUtils.isDigit(digit1) && EncodeUtils.isDigit(digit2)) {
            // Two digits pack into one char: "47" gives 4*10+7+130=177.
            return (char) (((digit1 - '0') * 10) + (digit2 - '0') + 130);
        }
        throw new IllegalArgumentException("not digits: " + digit1 + digit2);
    }

    public int getMode() {
        return 0;
    }

    @Override
    public void encode(EncodeState state) {
        if (EncodeUtils.countDigits(state.getInput(), state.position) >= 2) {
            state.append(encodePair(state.getInput().charAt(state.position), state.getInput().charAt(state.position + 1)));
            state.position += 2;
            return;
        }
        char c = state.getCurrentChar();
        int lookAheadMode = EncodeUtils.lookAheadMode(state.getInput(), state.position, getMode());
        if (lookAheadMode != getMode()) {
            if (lookAheadMode == 1) {
                state.append((char) 230);
                state.setMode(1);
                return;
            } else if (lookAheadMode == 2) {
                state.append((char) 239);
                state.setMode(2);
                return;
            } else if (lookAheadMode == 3) {
                state.append((char) 238);
                state.setMode(3);
                return;
            } else if (lookAheadMode == 4) {
                state.append((char) 240);
                state.setMode(4);
                return;
            } else if (lookAheadMode == 5) {
                state.append((char) 231);
                state.setMode(5);
                return;
            } else {
                throw new IllegalStateException("Illegal mode: ".concat(String.valueOf(lookAheadMode)));
            }
        } else if (EncodeUtils.isExtendedAscii(c)) {
            state.append((char) 235);
            // Chars from 128 up take two outputs, the 235 prefix and then c-127: char 200 gives
            // 235 and then 73.
            state.append((char) ((c - 128) + 1));
            state.position++;
            return;
        } else {
            // Plain chars are written one higher: 'A' (65) becomes 66.
            state.append((char) (c + 1));
            state.position++;
        }
    }
}
