// Stands in for the barcode library's mode encoder that DigitPairEncoder implements.
package unnamed;

public interface Encoder {
    int getMode();

    void encode(EncodeState state);
}
