// Stand-in for the Pangle/CSJ ad SDK (AdSlot): one ad request's settings.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class AdSlot {
    private final String codeId;
    final int adCount;
    final float expressWidth;
    final float expressHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId = "";
        private int adCount = 1;
        private float expressWidth;
        private float expressHeight;

        public Builder setCodeId(String value) {
            codeId = value;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            expressWidth = width;
            expressHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            return setExpressViewAcceptedSize((float) width, (float) height);
        }

        /**
         * This size, the orientation and the mediation slot below are all dropped in this stub,
         * whereas the Pangle SDK's AdSlot keeps each of them.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int value) {
            adCount = value;
            return this;
        }

        public Builder setOrientation(int value) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot value) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
