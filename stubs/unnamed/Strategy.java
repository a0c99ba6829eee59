// Stands in for the strategy type that StrategyFactory creates.
package unnamed;

public interface Strategy {
}
