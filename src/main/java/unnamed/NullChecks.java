package unnamed;

/**
 * Null checks the decompiled Kotlin code calls (Kotlin's Intrinsics): a null value fails at once
 * with a NullPointerException instead of later where it is used.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
