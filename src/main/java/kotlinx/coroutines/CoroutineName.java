package kotlinx.coroutines;

import unnamed.AbstractElement;
import unnamed.Ctx;
import unnamed.DefaultMarker;
import unnamed.Equality;

public final class CoroutineName extends AbstractElement {
    public static final Key KEY = new Key(null);
    private String name;

    public static final class Key implements Ctx.Key<CoroutineName> {
        private Key() {
        }

        public Key(DefaultMarker defaultMarker) {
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
            return (obj instanceof CoroutineName) && Equality.areEqual(this.name, ((CoroutineName) obj).name);
        }
        return true;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return "CoroutineName(" + this.name + ')';
    }
}
