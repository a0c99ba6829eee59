// Stands in for the player's state-update object that StateListener receives.
package unnamed;

public interface StateUpdate {
}
