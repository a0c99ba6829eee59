/*
 * Three native ad layout sizes, with no attached values.
 */
package unnamed;

public enum AdSize {
    NATIVE_SMALL,
    NATIVE_MEDIUM,
    NATIVE_LARGE
}
