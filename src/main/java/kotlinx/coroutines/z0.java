package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import unnamed.Ctx;

public final class z0 {
    public static final void a(Ctx ctx, CancellationException cancellationException) {
        JobKt__JobKt.cancel(ctx, cancellationException);
    }
}
