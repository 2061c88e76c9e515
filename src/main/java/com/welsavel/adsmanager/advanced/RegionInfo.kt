package com.welsavel.adsmanager.advanced

import json.JsonKey
import androidx.annotation.Keep

@Keep
data class RegionInfo(
    @JsonKey("region")
    var region: String = "en"
)
