package unnamed;

/**
 * Each call builds a new instance; nothing is cached or shared between callers.
 */
public abstract class StrategyFactory {
    /**
     * Creates a new PrimaryStrategy.
     *
     * @return the primary strategy.
     */
    static Strategy createDefaultStrategy() {
        return new PrimaryStrategy();
    }

    /**
     * Creates a new SecondaryStrategy.
     *
     * @return the secondary strategy.
     */
    static Strategy createFallbackStrategy() {
        return new SecondaryStrategy();
    }
}
