package unnamed;

import io.grpc.s0;

public final class ChannelFactory implements Factory<s0> {

    private final ChannelModule module;

    public ChannelFactory(ChannelModule module) {
        this.module = module;
    }

    @Override
    public s0 get() {
        return provideChannel(module);
    }

    public static ChannelFactory create(ChannelModule module) {
        return new ChannelFactory(module);
    }

    public static s0 provideChannel(ChannelModule instance) {
        return DaggerPreconditions.checkNotNull(instance.provideChannel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
