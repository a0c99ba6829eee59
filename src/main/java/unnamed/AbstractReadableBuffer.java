/*
 * Supplies defaults for ReadableBuffer: close and flush do nothing, mark and reset are not
 * supported, and readInt builds on a subclass's readUnsignedByte and readableBytes.
 */
package unnamed;

public abstract class AbstractReadableBuffer implements ReadableBuffer {

  @Override
  public void close() {}

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public void reset() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void flush() {}

  /**
   * Reads four bytes big-endian after checking that all four are available. For example, bytes 01
   * 02 03 04 give 0x01020304.
   */
  public final int readInt() {
    // Checking all four bytes first means a short buffer throws before any byte is consumed.
    checkReadable(4);
    return (readUnsignedByte() << 24)
        | (readUnsignedByte() << 16)
        | (readUnsignedByte() << 8)
        | readUnsignedByte();
  }

  protected final void checkReadable(int length) {
    if (readableBytes() < length) {
      throw new IndexOutOfBoundsException();
    }
  }
}
