// Stands in for the library entry type that EntryRegistry maps names to.
package unnamed;

public interface RegistryEntry {
}
