// Stands in for the RPC library's readable-buffer interface that BaseDataReader implements.
package unnamed;

public interface DataReader {
    int readableBytes();

    int readUnsignedByte();

    boolean markSupported();

    void flush();

    void reset();

    void close();
}
