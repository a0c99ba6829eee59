// Stands in for the dependency-injection library's provider interface that ChannelFactory implements.
package unnamed;

public interface Factory<T> {
    T get();
}
