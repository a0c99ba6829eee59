// Stands in for Kotlin's two-argument function type that the Ctx fold takes; hands on to
// kotlin-stdlib's Function2.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface Operation<A, B, R> extends Function2<A, B, R> {
}
