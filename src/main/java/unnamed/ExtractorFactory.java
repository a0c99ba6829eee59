package unnamed;

import android.net.Uri;

import java.util.Map;

public final class ExtractorFactory {

  /**
   * Delegates entirely to the provider and returns its array.
   */
  public static Extractor[] createExtractors(ExtractorsProvider provider, Uri uri, Map responseHeaders) {
    return provider.createExtractors();
  }

  /**
   * Returns a new zero-length array on every call.
   */
  public static Extractor[] createEmptyExtractors() {
    return new Extractor[0];
  }
}
