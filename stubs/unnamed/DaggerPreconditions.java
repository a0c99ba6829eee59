// Stands in for the dependency-injection library's null check that ChannelFactory calls.
package unnamed;

public final class DaggerPreconditions {
    private DaggerPreconditions() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
