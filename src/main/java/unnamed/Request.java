package unnamed;

public interface Request {
    void begin(Target target);

    void clear(Target target);

    Request getRoot();

    boolean isCancelled(Target target);

    boolean isComplete(Target target);

    boolean isFailed(Target target);

    boolean isRunning();

    public enum Status {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);

        private final boolean terminal;

        Status(boolean terminal) {
            this.terminal = terminal;
        }

        boolean isTerminal() {
            return this.terminal;
        }
    }
}
