package ads

import androidx.lifecycle.MutableLiveData

/** The banner a screen may show; posted when one has loaded. */
class AdRepository {
    val bannerAd = MutableLiveData<BannerAdState>()
}

class BannerAdState(val show: Boolean)
