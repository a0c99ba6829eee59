// Stands in for the part of kotlinx-coroutines' Job helpers that JobKt calls: cancel the context's
// job. The real library would clash with the kotlinx.coroutines fragments in the tree.
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

final class JobKt__JobKt {
    private JobKt__JobKt() {
    }

    /** Cancels the job of the context, if it has one. */
    static void cancel(CoroutineContext context, CancellationException cause) {
        Job job = context.get(Job.KEY);
        if (job != null) {
            job.cancel(cause);
        }
    }
}
