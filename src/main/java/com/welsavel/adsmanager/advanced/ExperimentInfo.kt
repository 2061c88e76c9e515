package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import w4.b_2 as SerializedName

/**
 * For adding ads experiment .
 * */
@Keep
data class ExperimentInfo(
    @SerializedName("experiment_details")
    var experimentInfo: ExperimentDetail = ExperimentDetail()
)
