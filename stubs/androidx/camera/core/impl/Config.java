// Stands in for CameraX's Config (not served by Maven Central): a use-case configuration and its
// option keys, as the camera fragments (ConfigChecker, SamsungCameraQuirk) use them.
package androidx.camera.core.impl;

public interface Config {

    /** The key of one configuration value. */
    final class Option<T> {
        private final String id;
        private final Class<?> valueClass;

        private Option(String id, Class<?> valueClass) {
            this.id = id;
            this.valueClass = valueClass;
        }

        /**
         * Options here compare by identity; CameraX's options compare equal by id and value class.
         */
        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        public String getId() {
            return id;
        }

        public Class<?> getValueClass() {
            return valueClass;
        }
    }
}
