// Stand-in for the Pangle (PAG) SDK's PAGConfig: the settings PangleSdk hands to PAGSdk.init.
// Only the builder members PangleSdk calls.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    final String appId;
    final int appIcon;

    private PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.appIcon = builder.appIcon;
    }

    public static class Builder {
        private String appId;
        private int appIcon;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        /** Child-directed treatment: nothing is targeted here, so it changes nothing. */
        public Builder setChildDirected(int childDirected) {
            return this;
        }

        /**
         * Ignored here, unlike the Pangle SDK, which turns its debug logging on with it.
         */
        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
