// Stands in for the main strategy that StrategyFactory.createDefaultStrategy creates.
package unnamed;

public class PrimaryStrategy implements Strategy {
}
