// Stands in for the media library's extractor factory that ExtractorFactory delegates to.
package unnamed;

public interface ExtractorsProvider {
    Extractor[] createExtractors();
}
