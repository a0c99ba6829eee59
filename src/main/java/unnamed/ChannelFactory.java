/*
 * A Dagger-style factory that asks ChannelModule for a gRPC Channel on every get call and fails if
 * the module returns null.
 */
package unnamed;

import io.grpc.Channel;

public final class ChannelFactory implements Factory<Channel> {

    private final ChannelModule module;

    public ChannelFactory(ChannelModule module) {
        this.module = module;
    }

    @Override
    public Channel get() {
        return provideChannel(module);
    }

    public static ChannelFactory create(ChannelModule module) {
        return new ChannelFactory(module);
    }

    /**
     * Throws instead of passing on a null Channel from the module.
     */
    public static Channel provideChannel(ChannelModule instance) {
        return DaggerPreconditions.checkNotNull(instance.provideChannel(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
