// Stand-in for the Yandex native ad view binder: records nothing.
package com.yandex.mobile.ads.nativeads;

import android.view.View;

public class NativeAdViewBinder {
    public static class Builder {
        /**
         * Each setter here drops its view, while the SDK's binder keeps the views that
         * bindNativeAd fills.
         */
        public Builder(NativeAdView view) {}
        public Builder setAgeView(View v) { return this; }
        public Builder setBodyView(View v) { return this; }
        public Builder setCallToActionView(View v) { return this; }
        public Builder setDomainView(View v) { return this; }
        public Builder setFaviconView(View v) { return this; }
        public Builder setFeedbackView(View v) { return this; }
        public Builder setIconView(View v) { return this; }
        public Builder setMediaView(MediaView v) { return this; }
        public Builder setPriceView(View v) { return this; }
        public Builder setRatingView(View v) { return this; }
        public Builder setReviewCountView(View v) { return this; }
        public Builder setSponsoredView(View v) { return this; }
        public Builder setTitleView(View v) { return this; }
        public Builder setWarningView(View v) { return this; }
        public NativeAdViewBinder build() { return new NativeAdViewBinder(); }
    }
}
