// Stands in for the camera library's control-value marker that the AudioCodec fragment implements.
package unnamed;

public interface CodecValue {
}
