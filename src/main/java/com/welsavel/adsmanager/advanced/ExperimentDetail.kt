package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * For adding ads experiment .
 * */
@Keep
data class ExperimentDetail(
    @SerializedName("position")
    var position: String = "bottom",
    @SerializedName("type")
    var type: String = "native",
    @SerializedName("show")
    var show: Boolean = true
)
