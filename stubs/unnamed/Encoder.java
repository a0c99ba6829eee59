// Stands in for the barcode library's mode encoder that ASCIIEncoder implements.
package unnamed;

public interface Encoder {
    int getMode();

    void encode(EncodeState state);
}
