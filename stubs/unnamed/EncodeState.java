// Stands in for the barcode library's encoder state that ASCIIEncoder reads and writes: the
// input, the read position, the codewords written and the current mode.
package unnamed;

public class EncodeState {
    private final String input;
    private final StringBuilder codewords = new StringBuilder();
    private int mode;
    public int position;

    public EncodeState(String input) {
        this.input = input;
    }

    public String getInput() {
        return input;
    }

    public char getCurrentChar() {
        return input.charAt(position);
    }

    public void append(char codeword) {
        codewords.append(codeword);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public String getCodewords() {
        return codewords.toString();
    }
}
