// Stands in for the media library's extractor output that TimeOffsetExtractorOutput wraps.
package unnamed;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
