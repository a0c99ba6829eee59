// Stands in for Kotlin's one-argument function type that kotlinx.coroutines.Job takes as its
// completion handler; hands on to kotlin-stdlib's Function1.
package unnamed;

import kotlin.jvm.functions.Function1;

public interface CompletionHandler<A, B> extends Function1<A, B> {
}
