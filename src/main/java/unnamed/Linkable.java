/*
 * Declares one operation: connecting this object to a downstream Linkable.
 */
package unnamed;

public interface Linkable {
  void link(Linkable downstream);
}
