// Stands in for the downloadable-font request that FontsLoader takes; wraps androidx.core's
// FontRequest, which the font helpers below hand on to.
package unnamed;

public final class FontRequest {
    final androidx.core.provider.FontRequest request;

    public FontRequest(androidx.core.provider.FontRequest request) {
        this.request = request;
    }
}
