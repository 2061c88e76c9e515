package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * For adding ads experiment .
 * */
@Keep
data class ExperimentInfo(
    @SerializedName("experiment_details")
    var experimentInfo: ExperimentDetail = ExperimentDetail()
)
