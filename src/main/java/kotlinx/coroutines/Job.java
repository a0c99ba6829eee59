package kotlinx.coroutines;

import java.util.concurrent.CancellationException;

import unnamed.CompletionHandler;
import unnamed.Ctx;
import unnamed.Operation;

public interface Job extends Ctx.Element {
    public static final Key KEY = Job.Key.INSTANCE;

    final class Key implements Ctx.Key<Job> {
        static final Key INSTANCE = new Key();

        private Key() {
        }
    }

    final class DefaultImpls {
        public static <R> R fold(Job job, R r, Operation<? super R, ? super Ctx.Element, ? extends R> operation) {
            return Ctx.Element.DefaultImpls.fold(job, r, operation);
        }

        public static <E extends Ctx.Element> E get(Job job, Ctx.Key<E> key) {
            return Ctx.Element.DefaultImpls.get(job, key);
        }

        public static DisposableHandle invokeOnCompletion$default(Job job, boolean z, boolean z2, CompletionHandler completionHandler, int i, Object obj) {
            if (obj == null) {
                if ((i & 1) != 0) {
                    z = false;
                }
                if ((i & 2) != 0) {
                    z2 = true;
                }
                return job.invokeOnCompletion(z, z2, completionHandler);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invokeOnCompletion");
        }

        public static Ctx minusKey(Job job, Ctx.Key<?> key) {
            return Ctx.Element.DefaultImpls.minusKey(job, key);
        }

        public static Ctx plus(Job job, Ctx ctx) {
            return Ctx.Element.DefaultImpls.plus(job, ctx);
        }
    }

    CancellationException getCancellationException();

    DisposableHandle invokeOnCompletion(boolean z, boolean z2, CompletionHandler<? super Throwable, kotlin.Unit> completionHandler);

    boolean isActive();

    void cancel(CancellationException cancellationException);
}
