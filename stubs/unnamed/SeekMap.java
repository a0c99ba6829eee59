// Stands in for the media library's seek map that TimeOffsetExtractorOutput shifts; its seek
// points are TimePosition (time and byte position).
package unnamed;

public interface SeekMap {
    boolean isSeekable();

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    /** The seek points around a time: first at or before it, second after it (or the same). */
    final class SeekPoints {
        public final TimePosition first;
        public final TimePosition second;

        public SeekPoints(TimePosition first, TimePosition second) {
            this.first = first;
            this.second = second;
        }
    }
}
