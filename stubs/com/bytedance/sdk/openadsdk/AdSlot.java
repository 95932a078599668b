package com.bytedance.sdk.openadsdk;

/** Stand-in for an ad request (an ad service, not rebuilt). */
public class AdSlot {
    private String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * Ignores the size; the real SDK keeps it.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
