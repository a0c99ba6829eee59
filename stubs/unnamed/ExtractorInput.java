// Stands in for ExoPlayer's ExtractorInput as the ForwardingExtractorInput fragment wraps and
// implements it: a byte source with a read position and a peek position ahead of it.
package unnamed;

import java.io.IOException;

public interface ExtractorInput {
    int read(byte[] target, int offset, int length) throws IOException;

    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void readFully(byte[] target, int offset, int length) throws IOException;

    int skip(int length) throws IOException;

    void skipFully(int length) throws IOException;

    int peek(byte[] target, int offset, int length) throws IOException;

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    void peekFully(byte[] target, int offset, int length) throws IOException;

    boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException;

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();

    long getPeekPosition();

    long getPosition();

    long getLength();
}
