package unnamed;

/**
 * Each call builds a new instance; nothing is cached or shared between callers.
 */
public abstract class StrategyFactory {
    /**
     * Tạo một PrimaryStrategy mới.
     *
     * @return Chiến lược chính.
     */
    static Strategy createDefaultStrategy() {
        return new PrimaryStrategy();
    }

    /**
     * Tạo một SecondaryStrategy mới.
     *
     * @return Chiến lược thứ hai.
     */
    static Strategy createFallbackStrategy() {
        return new SecondaryStrategy();
    }
}
