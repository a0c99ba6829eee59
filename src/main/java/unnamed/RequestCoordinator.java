/*
 * Lets one image request ask a coordinating parent about its sibling requests and the overall
 * state, with Status naming each request's stage.
 */
package unnamed;

import com.bumptech.glide.request.Request;

public interface RequestCoordinator {
    void begin(Request request);

    void clear(Request request);

    RequestCoordinator getRoot();

    boolean isCancelled(Request request);

    boolean isComplete(Request request);

    boolean isFailed(Request request);

    boolean isRunning();

    public enum Status {
        RUNNING(false),
        PAUSED(false),
        CLEARED(false),
        SUCCESS(true),
        FAILED(true);

        /**
         * SUCCESS and FAILED are the terminal stages; RUNNING, PAUSED and CLEARED are not.
         */
        private final boolean terminal;

        Status(boolean terminal) {
            this.terminal = terminal;
        }

        boolean isTerminal() {
            return this.terminal;
        }
    }
}
