/*
 * Maps audio codec choices to integer codes, and fromValue turns a stored code back into a
 * constant.
 */
package unnamed;

public enum AudioCodec implements CodecValue {
    DEVICE_DEFAULT(0),
    AAC(1),
    HE_AAC(2),
    AAC_ELD(3);
    
    static final AudioCodec DEFAULT = DEVICE_DEFAULT;
    private int value;

    AudioCodec(int value) {
      this.value = value;
    }
    
    static AudioCodec fromValue(int value) {
      for (AudioCodec codec : AudioCodec.values()) {
        if (codec.getValue() == value) {
          return codec;
        }
      }
      
      // Unknown codes, such as 7, fall back to DEVICE_DEFAULT instead of failing.
      return DEFAULT;
    }
    
    int getValue() {
      return value;
    }
    
}
