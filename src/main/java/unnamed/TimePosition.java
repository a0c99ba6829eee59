/*
 * Immutable pair of a time in microseconds and a position, compared by both fields.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class TimePosition {

  public static final TimePosition ZERO = new TimePosition(0, 0);

  public final long timeUs;

  public final long position;

  public TimePosition(long timeUs, long position) {
    this.timeUs = timeUs;
    this.position = position;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TimePosition that = (TimePosition) o;
    return timeUs == that.timeUs && position == that.position;
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of each field are kept; timeUs 1 and position 2 hash to 1 * 31 + 2 =
    // 33.
    return ((int) timeUs) * 31 + (int) position;
  }

  @Override
  public String toString() {
    return "[timeUs=" + timeUs + ", position=" + position + "]";
  }
}
