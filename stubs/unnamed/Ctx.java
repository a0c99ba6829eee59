// Stands in for Kotlin's coroutine context, as the kotlinx.coroutines fragments (Job, CoroutineName)
// use it: a set of elements indexed by key. An element is a context holding only itself.
package unnamed;

public interface Ctx {
    /** The empty context. */
    Ctx EMPTY = new Ctx() {
        @Override
        public <E extends Element> E get(Key<E> key) {
            return null;
        }

        @Override
        public <R> R fold(R initial, Operation<? super R, ? super Element, ? extends R> operation) {
            return initial;
        }

        @Override
        public Ctx minusKey(Key<?> key) {
            return this;
        }
    };

    <E extends Element> E get(Key<E> key);

    <R> R fold(R initial, Operation<? super R, ? super Element, ? extends R> operation);

    Ctx minusKey(Key<?> key);

    interface Key<E extends Element> {
    }

    interface Element extends Ctx {
        Key<?> getKey();

        /** The context methods of an element, for implementations to call. */
        final class DefaultImpls {
            private DefaultImpls() {
            }

            public static <R> R fold(Element element, R initial, Operation<? super R, ? super Element, ? extends R> operation) {
                return operation.invoke(initial, element);
            }

            @SuppressWarnings("unchecked")
            public static <E extends Element> E get(Element element, Key<E> key) {
                return element.getKey() == key ? (E) element : null;
            }

            public static Ctx minusKey(Element element, Key<?> key) {
                return element.getKey() == key ? EMPTY : element;
            }

            /** The element with the other context's elements; those replace one with the same key. */
            public static Ctx plus(Element element, Ctx context) {
                return context.fold((Ctx) element, (acc, added) -> {
                    Ctx rest = acc.minusKey(added.getKey());
                    return rest == EMPTY ? added : new Combined(rest, added);
                });
            }
        }
    }

    /** A context of the elements of left plus one more element. */
    final class Combined implements Ctx {
        private final Ctx left;
        private final Element element;

        Combined(Ctx left, Element element) {
            this.left = left;
            this.element = element;
        }

        @Override
        public <E extends Element> E get(Key<E> key) {
            E found = element.get(key);
            return found != null ? found : left.get(key);
        }

        @Override
        public <R> R fold(R initial, Operation<? super R, ? super Element, ? extends R> operation) {
            return operation.invoke(left.fold(initial, operation), element);
        }

        @Override
        public Ctx minusKey(Key<?> key) {
            if (element.get(key) != null) {
                return left;
            }
            Ctx rest = left.minusKey(key);
            if (rest == left) {
                return this;
            }
            return rest == EMPTY ? element : new Combined(rest, element);
        }
    }
}
