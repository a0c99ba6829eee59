// Stand-in for the ad networks' side of a request (AdMob, Pangle): whether a network has an ad to
// give. No network can be reached here, so every network answers "no fill" until a test's own call
// (setFill) makes it fill. The AdMob and Pangle stand-ins ask this class before they report a load.
package standin;

import java.util.HashSet;
import java.util.Set;

public final class AdNetworks {

    public static final String ADMOB = "admob";
    public static final String PANGLE = "pangle";

    private static final Set<String> filling = new HashSet<>();

    private AdNetworks() {
    }

    /** Makes a network fill (true) or fail with no fill (false) from its next request on. */
    public static synchronized void setFill(String network, boolean fill) {
        if (fill) {
            filling.add(network);
        } else {
            filling.remove(network);
        }
    }

    public static synchronized boolean fills(String network) {
        return filling.contains(network);
    }

    /** Back to the default: no network fills. */
    public static synchronized void reset() {
        filling.clear();
    }
}
