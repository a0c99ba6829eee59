// Stands in for the image-loading library's request that the Request fragment coordinates.
package unnamed;

public interface Target {
}
