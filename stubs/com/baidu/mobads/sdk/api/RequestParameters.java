// Stand-in for the Baidu ad SDK (RequestParameters): request settings handed to mediation, held as given.
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    final int downloadAppConfirmPolicy;

    private RequestParameters(int downloadAppConfirmPolicy) {
        this.downloadAppConfirmPolicy = downloadAppConfirmPolicy;
    }

    public static final class Builder {
        private int policy;

        public Builder downloadAppConfirmPolicy(int value) {
            policy = value;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(policy);
        }
    }
}
