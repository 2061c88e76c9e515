package ads

import com.google.android.gms.ads.nativead.NativeAdOptions

/** An ad unit: its id (a string resource) and how its native ads are asked for. */
interface AdUnit {
    val adUnitIDAM: Int
    val mediaAspectRatio: Int get() = NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY
    val adChoicesPlacement: Int get() = NativeAdOptions.ADCHOICES_TOP_RIGHT
    /** The unit's name in the ad logs. */
    val adUnitName: String get() = toString()
}

/** An ad unit for native ads. */
interface NativeAdUnit : AdUnit
