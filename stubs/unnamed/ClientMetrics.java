// Stands in for the log-transport library's client metrics that ClientHealthMetricsStore.loadClientMetrics
// returns.
package unnamed;

public interface ClientMetrics {
}
