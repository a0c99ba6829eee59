// Stands in for Kotlin's coroutine-context element base class that CoroutineName extends.
package unnamed;

public abstract class AbstractElement implements Ctx.Element {
    private final Ctx.Key<?> key;

    protected AbstractElement(Ctx.Key<?> key) {
        this.key = key;
    }

    @Override
    public Ctx.Key<?> getKey() {
        return key;
    }

    @Override
    public <E extends Ctx.Element> E get(Ctx.Key<E> key) {
        return Ctx.Element.DefaultImpls.get(this, key);
    }

    @Override
    public <R> R fold(R initial, Operation<? super R, ? super Ctx.Element, ? extends R> operation) {
        return Ctx.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public Ctx minusKey(Ctx.Key<?> key) {
        return Ctx.Element.DefaultImpls.minusKey(this, key);
    }
}
