// Stand-in for the AdMob native ad options.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int ADCHOICES_TOP_RIGHT = 1;

    public static class Builder {
        public Builder setMediaAspectRatio(int ratio) { return this; }

        public Builder setAdChoicesPlacement(int placement) { return this; }

        /**
         * Both settings are dropped by this builder; the SDK's options carry them into the ad
         * request.
         */
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
