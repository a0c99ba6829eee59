package unnamed;

final class DigitPairEncoder implements Encoder {
    private static char encodePair(char c, char c2) {
        if (EncodeUtils.isDigit(c) && EncodeUtils.isDigit(c2)) {
            return (char) (((c - '0') * 10) + (c2 - '0') + 130);
        }
        throw new IllegalArgumentException("not digits: " + c + c2);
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
        int remaining = state.getCurrentChar();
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
        } else if (EncodeUtils.isExtendedAscii((char) remaining)) {
            state.append((char) 235);
            state.append((char) ((remaining - 128) + 1));
            state.position++;
            return;
        } else {
            state.append((char) (remaining + 1));
            state.position++;
        }
    }
}
