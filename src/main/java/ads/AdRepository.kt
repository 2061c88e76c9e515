package ads

import androidx.lifecycle.MutableLiveData

/** The banner a screen may show; posted when one has loaded. */
class AdRepository {
    val bannerAd = MutableLiveData<BannerAdState>()
    val nativeAd = MutableLiveData<com.google.android.gms.ads.nativead.NativeAd?>()
}

class BannerAdState(val show: Boolean)
