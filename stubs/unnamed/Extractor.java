// Stands in for the media library's container extractor that ExtractorFactory hands out.
package unnamed;

public interface Extractor {
}
