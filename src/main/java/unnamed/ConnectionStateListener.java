/*
 * One callback carries every connection change as an int code.
 */
package unnamed;

/**
 * Told by BillingManager, on the main thread, how its billing connection stands: 0 disconnected,
 * 2 ready, 3 setup failed.
 */
public interface ConnectionStateListener {
    void onConnectionStateChanged(int state);
}
