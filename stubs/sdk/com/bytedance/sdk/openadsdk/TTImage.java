// Stand-in for Pangle / Toutiao ads' TTImage (com.bytedance.sdk.openadsdk, not served by any registry).
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
