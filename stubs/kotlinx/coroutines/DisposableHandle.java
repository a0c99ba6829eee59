// Stands in for kotlinx-coroutines' DisposableHandle, the result of Job.invokeOnCompletion. The
// real library would clash with the kotlinx.coroutines fragments in the tree, so it is not used.
package kotlinx.coroutines;

/**
 * Empty here; the library's interface declares dispose().
 */
public interface DisposableHandle {
}
