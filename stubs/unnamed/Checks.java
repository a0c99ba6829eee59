// Stands in for the null checks of the support library that FontsLoader (and AdListLoader) call;
// hands on to androidx.core's Preconditions.
package unnamed;

import androidx.core.util.Preconditions;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }
}
