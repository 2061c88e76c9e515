/*
 * Gson model for ad region and type, which default to "ww" and "native" when JSON omits them.
 */
package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdInfos(
    @SerializedName("region")
    var region: String = "ww",
    @SerializedName("type")
    var type: String = "native"
)
