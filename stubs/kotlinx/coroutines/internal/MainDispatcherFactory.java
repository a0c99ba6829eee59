// Stands in for kotlinx-coroutines' MainDispatcherFactory, the element type of ServiceLoaders'
// factory list. The real library would clash with the kotlinx.coroutines fragments in the tree.
package kotlinx.coroutines.internal;

/**
 * Empty here; the library's interface declares createDispatcher and loadPriority.
 */
public interface MainDispatcherFactory {
}
