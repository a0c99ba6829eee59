/*
 * Static helpers that build ExoPlayer extractor arrays. createExtractors ignores the uri and
 * headers and delegates to the provider; the other helper returns a zero-length array.
 */
package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorFactory {

  public static Extractor[] createExtractors(ExtractorsFactory provider, Uri uri, Map responseHeaders) {
    return provider.createExtractors();
  }

  public static Extractor[] createEmptyExtractors() {
    return new Extractor[0];
  }
}
