// Stands in for the injection module that provides ChannelFactory's RPC channel.
package unnamed;

import io.grpc.Channel;

public class ChannelModule {
    private final Channel channel;

    public ChannelModule(Channel channel) {
        this.channel = channel;
    }

    public Channel provideChannel() {
        return channel;
    }
}
