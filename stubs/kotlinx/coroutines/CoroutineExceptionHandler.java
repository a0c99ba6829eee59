// Stands in for kotlinx-coroutines' CoroutineExceptionHandler, the element type of ServiceLoaders'
// handler list. The real library would clash with the kotlinx.coroutines fragments in the tree.
package kotlinx.coroutines;

/**
 * Empty here; the library's interface declares handleException(CoroutineContext, Throwable).
 */
public interface CoroutineExceptionHandler {
}
