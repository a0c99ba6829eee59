// Stands in for Kotlin's kotlin.random.Random, the base class of the AbstractRandom fragment; it
// hands on to that class in kotlin-stdlib.
package unnamed;

public abstract class RandomBase extends kotlin.random.Random {
}
