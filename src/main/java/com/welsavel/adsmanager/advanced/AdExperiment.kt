package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import w4.b_2 as SerializedName

@Keep
data class AdExperiment(
    @SerializedName("ad_info")
    var adInfo: AdInfos = AdInfos()
)
