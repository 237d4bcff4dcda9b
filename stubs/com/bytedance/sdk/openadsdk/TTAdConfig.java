// Stand-in for the Pangle/CSJ ad SDK (TTAdConfig): the init settings; none changes what the stand-in does.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String value) {
            return this;
        }

        public Builder appName(String value) {
            return this;
        }

        public Builder useMediation(boolean value) {
            return this;
        }

        public Builder debug(boolean value) {
            return this;
        }

        public Builder themeStatus(int value) {
            return this;
        }

        public Builder supportMultiProcess(boolean value) {
            return this;
        }

        public Builder allowShowNotify(boolean value) {
            return this;
        }

        public Builder customController(TTCustomController value) {
            return this;
        }

        /**
         * Every setting above is dropped here, while the Pangle SDK's TTAdConfig keeps each one.
         */
        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
