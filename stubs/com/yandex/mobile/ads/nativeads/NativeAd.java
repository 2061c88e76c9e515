// Stand-in for a Yandex native ad (never loaded here).
package com.yandex.mobile.ads.nativeads;

public interface NativeAd {
    NativeAdAssets getAdAssets();

    void bindNativeAd(NativeAdViewBinder binder);

    void setNativeAdEventListener(NativeAdEventListener listener);
}
