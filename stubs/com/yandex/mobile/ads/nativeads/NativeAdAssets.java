// Stand-in for a Yandex native ad's assets.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {
    String getAge();
    String getBody();
    String getCallToAction();
    String getDomain();
    /**
     * Object here; the SDK returns NativeAdImage.
     */
    Object getFavicon();
    boolean isFeedbackAvailable();
    Object getIcon();
    Object getMedia();
    String getPrice();
    Float getRating();
    String getReviewCount();
    String getSponsored();
    String getTitle();
    String getWarning();
}
