/*
 * Counts dropped log events by reason and source, and reads or resets the gathered client metrics.
 */
package unnamed;

public interface ClientHealthMetricsStore {

  /**
   * Parameter order differs from PendingWrite's (logSource, reason, eventsDroppedCount), so match it carefully at
   * call sites.
   */
  void recordLogEventDropped(long eventsDroppedCount, LogEventDropped.Reason reason, String logSource);

  ClientMetrics loadClientMetrics();

  void resetClientMetrics();
}
