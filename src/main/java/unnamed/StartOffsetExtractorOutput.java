/*
 * Used when the extracted stream begins startOffset bytes into the data, so positions the wrapped
 * extractor reports relative to its own start become positions in the whole data. track and
 * endTracks go to the delegate unchanged; seekMap hands the delegate a wrapping map instead.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.SeekPoint;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Wraps another output; tracks and endTracks pass straight through, and only the seek map is
 * replaced by one whose seek points lie startOffset bytes further on.
 */
public final class StartOffsetExtractorOutput implements ExtractorOutput {
  private final long startOffset;
  private final ExtractorOutput delegate;

  public StartOffsetExtractorOutput(long startOffset, ExtractorOutput delegate) {
    this.startOffset = startOffset;
    this.delegate = delegate;
  }

  @Override
  public TrackOutput track(int id, int type) {
    return delegate.track(id, type);
  }

  @Override
  public void endTracks() {
    delegate.endTracks();
  }

  @Override
  public void seekMap(SeekMap seekMap) {
    // The wrapper queries the given seekMap on every call instead of copying it, so later changes
    // in that object show through.
    delegate.seekMap(
        new SeekMap() {

          @Override
          public boolean isSeekable() {
            return seekMap.isSeekable();
          }

          @Override
          public SeekPoints getSeekPoints(long timeUs) {
            SeekPoints seekPoints = seekMap.getSeekPoints(timeUs);
            // Both points shift by the same offset and keep their times: offset 100 and a point at
            // byte 4000 gives byte 4100. When the inner map returns one point as both first and
            // second, the two stay equal.
            return new SeekPoints(
                new SeekPoint(seekPoints.first.timeUs, seekPoints.first.position + startOffset),
                new SeekPoint(seekPoints.second.timeUs, seekPoints.second.position + startOffset));
          }

          @Override
          public long getDurationUs() {
            // Duration and seekability do not depend on the offset, so they pass through.
            return seekMap.getDurationUs();
          }
        });
  }
}
