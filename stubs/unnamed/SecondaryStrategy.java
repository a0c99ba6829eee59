// Stands in for the fallback strategy that StrategyFactory.createFallbackStrategy creates.
package unnamed;

public class SecondaryStrategy implements Strategy {
}
