package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import w4.b_2 as SerializedName

/**
 * Built without arguments, region is "ww" and type is "native".
 */
@Keep
data class AdInfos(
    @SerializedName("region")
    var region: String = "ww",
    @SerializedName("type")
    var type: String = "native"
)
