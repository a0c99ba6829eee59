/*
 * Gives Java callers cancel(context, cause) as a static method and forwards it unchanged to
 * JobKt__JobKt.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class JobKt {
    public static final void cancel(CoroutineContext context, CancellationException cause) {
        JobKt__JobKt.cancel(context, cause);
    }
}
