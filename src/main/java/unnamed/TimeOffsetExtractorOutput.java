package unnamed;

/**
 * Wraps another output; tracks and endTracks pass straight through, and only the seek map is
 * replaced.
 */
public final class TimeOffsetExtractorOutput implements ExtractorOutput {
  private final long timeOffsetUs;
  private final ExtractorOutput delegate;

  public TimeOffsetExtractorOutput(long timeOffsetUs, ExtractorOutput delegate) {
    this.timeOffsetUs = timeOffsetUs;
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
            return new SeekPoints(
                new TimePosition(seekPoints.first.timeUs, seekPoints.first.position + timeOffsetUs),
                new TimePosition(seekPoints.second.timeUs, seekPoints.second.position + timeOffsetUs));
          }

          @Override
          public long getDurationUs() {
            return seekMap.getDurationUs();
          }
        });
  }
}
