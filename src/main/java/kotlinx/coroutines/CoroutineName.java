/*
 * A coroutine context element that carries a string name, with equality and hashing based only on
 * that name.
 */
package kotlinx.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineName extends AbstractCoroutineContextElement {
    /**
     * Every instance passes this one key to the superclass, so a context holds at most one name
     * and adding another replaces it.
     */
    public static final Key KEY = new Key(null);
    private String name;

    public static final class Key implements CoroutineContext.Key<CoroutineName> {
        private Key() {
        }

        public Key(DefaultConstructorMarker defaultMarker) {
            this();
        }
    }

    protected CoroutineName(String name) {
        super(KEY);
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual treats two null names as equal.
            return (obj instanceof CoroutineName) && Intrinsics.areEqual(this.name, ((CoroutineName) obj).name);
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // This throws NullPointerException when name is null, even though equals accepts null
        // names.
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "CoroutineName(" + this.name + ')';
    }
}
