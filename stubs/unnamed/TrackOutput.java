// Stands in for the media library's per-track sample sink that ExtractorOutput.track returns.
package unnamed;

public interface TrackOutput {
}
