// Stand-in for the GroMore mediation SDK (MediationAdSlot): the mediation settings of one request, held as given.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public final class MediationAdSlot {
    final Map<String, Object> extras;

    private MediationAdSlot(Map<String, Object> extras) {
        this.extras = extras;
    }

    public static final class Builder {
        private final Map<String, Object> extras = new HashMap<>();

        /**
         * setMuted, setVolume and setBidNotify drop their value in this stub; only extra objects
         * reach the slot.
         */
        public Builder setMuted(boolean value) {
            return this;
        }

        public Builder setVolume(float value) {
            return this;
        }

        public Builder setBidNotify(boolean value) {
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extras.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(extras);
        }
    }
}
