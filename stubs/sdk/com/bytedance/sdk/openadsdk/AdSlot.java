// Stand-in for Pangle / Toutiao ads' AdSlot (com.bytedance.sdk.openadsdk, not served by any registry): the
// description of an ad request, built with AdSlot.Builder.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;
    private final boolean supportDeepLink;
    private final int imageAcceptedWidth;
    private final int imageAcceptedHeight;
    private final int adCount;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        supportDeepLink = builder.supportDeepLink;
        imageAcceptedWidth = builder.imageAcceptedWidth;
        imageAcceptedHeight = builder.imageAcceptedHeight;
        adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private String codeId;
        private boolean supportDeepLink;
        private int imageAcceptedWidth;
        private int imageAcceptedHeight;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageAcceptedWidth = width;
            this.imageAcceptedHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
