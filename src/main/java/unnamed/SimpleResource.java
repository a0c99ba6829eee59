package unnamed;

import com.bumptech.glide.load.engine.Resource;

public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public Class<T> d() {
        return (Class<T>) data.getClass();
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int c() {
        return 1;
    }

    @Override
    public void a() {

    }
}
