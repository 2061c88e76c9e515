/*
 * Gson model holding the ad_info object, which defaults to an empty AdInfos.
 */
package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdExperiment(
    @SerializedName("ad_info")
    var adInfo: AdInfos = AdInfos()
)
