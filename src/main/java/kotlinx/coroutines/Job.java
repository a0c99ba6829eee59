/*
 * Declares the job contract stored in a coroutine context under the singleton Key: completion
 * handlers, cancellation with an exception, and an active flag. DefaultImpls holds static bodies
 * for the interface's default methods. The context operations fold, get, minusKey and plus
 * delegate to CoroutineContext.Element's defaults with the job as receiver.
 * invokeOnCompletion$default fills omitted arguments from a bitmask and then calls the real
 * method.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface Job extends CoroutineContext.Element {
    public static final Key KEY = Job.Key.INSTANCE;

    final class Key implements CoroutineContext.Key<Job> {
        static final Key INSTANCE = new Key();

        private Key() {
        }
    }

    final class DefaultImpls {
        public static <R> R fold(Job job, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return CoroutineContext.Element.DefaultImpls.fold(job, initial, operation);
        }

        public static <E extends CoroutineContext.Element> E get(Job job, CoroutineContext.Key<E> key) {
            return CoroutineContext.Element.DefaultImpls.get(job, key);
        }

        public static DisposableHandle invokeOnCompletion$default(Job job, boolean onCancelling, boolean invokeImmediately, Function1 handler, int defaultsMask, Object marker) {
            // A non-null marker means a super call with default arguments, which is rejected by
            // the throw below.
            if (marker == null) {
                // Bit 1 marks onCancelling as omitted, so it defaults to false, and bit 2 defaults
                // invokeImmediately to true. For example, mask 3 turns any passed values into
                // invokeOnCompletion(false, true, handler).
                if ((defaultsMask & 1) != 0) {
                    onCancelling = false;
                }
                if ((defaultsMask & 2) != 0) {
                    invokeImmediately = true;
                }
                return job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
        }

        public static CoroutineContext minusKey(Job job, CoroutineContext.Key<?> key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(job, key);
        }

        public static CoroutineContext plus(Job job, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(job, context);
        }
    }

    CancellationException getCancellationException();

    /**
     * Returns a handle that can later remove the registered handler.
     */
    DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler);

    boolean isActive();

    void cancel(CancellationException cancellationException);
}
