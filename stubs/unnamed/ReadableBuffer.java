// Stands in for the RPC library's ReadableBuffer (grpc-core, which is not served) that
// AbstractReadableBuffer implements.
package unnamed;

public interface ReadableBuffer {
    int readableBytes();

    int readUnsignedByte();

    boolean markSupported();

    void flush();

    void reset();

    void close();
}
