/*
 * A decorator base over ExtractorInput. It keeps one reference to the wrapped input, and each
 * interface method is a single call to the same method on it. Arguments, return values and
 * exceptions pass through untouched.
 */
package unnamed;

import java.io.IOException;

/**
 * Passes every call unchanged to the wrapped input, so a subclass can override single methods and
 * inherit the rest. Read and peek positions live only in the wrapped input. Reads through this
 * wrapper and reads on the wrapped input move the same position. A null input is not checked here
 * and fails on the first call.
 */
public class ForwardingExtractorInput implements ExtractorInput {

  /**
   * Final and set once, so a wrapper stays tied to a single input; nothing here closes or releases
   * it.
   */
  private final ExtractorInput input;

  public ForwardingExtractorInput(ExtractorInput input) {
    this.input = input;
  }

  @Override
  public long getLength() {
    return input.getLength();
  }

  @Override
  public long getPeekPosition() {
    return input.getPeekPosition();
  }

  @Override
  public long getPosition() {
    return input.getPosition();
  }

  @Override
  public int peek(byte[] target, int offset, int length) throws IOException {
    // Partial counts from peek come straight from the wrapped input; no looping to fill the range
    // happens here.
    return input.peek(target, offset, length);
  }

  @Override
  public void resetPeekPosition() {
    input.resetPeekPosition();
  }

  @Override
  public void skipFully(int length) throws IOException {
    input.skipFully(length);
  }

  @Override
  public void peekFully(byte[] target, int offset, int length) throws IOException {
    input.peekFully(target, offset, length);
  }

  @Override
  public int skip(int length) throws IOException {
    return input.skip(length);
  }

  @Override
  public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    // Each overload forwards on its own and none calls another here, so overriding the
    // three-argument readFully leaves this one unchanged. A subclass must override both to change
    // all full reads, and the same holds for peekFully and advancePeekPosition.
    return input.readFully(target, offset, length, allowEndOfInput);
  }

  @Override
  public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput)
      throws IOException {
    return input.peekFully(target, offset, length, allowEndOfInput);
  }

  @Override
  public void advancePeekPosition(int length) throws IOException {
    input.advancePeekPosition(length);
  }

  @Override
  public boolean advancePeekPosition(int length, boolean allowEndOfInput)
      throws IOException {
    return input.advancePeekPosition(length, allowEndOfInput);
  }

  @Override
  public int read(byte[] target, int offset, int length) throws IOException {
    return input.read(target, offset, length);
  }

  @Override
  public void readFully(byte[] target, int offset, int length) throws IOException {
    input.readFully(target, offset, length);
  }

}
