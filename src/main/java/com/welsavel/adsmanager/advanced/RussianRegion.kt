package com.welsavel.adsmanager.advanced

import json.JsonKey
import androidx.annotation.Keep

@Keep
data class RussianRegion(
    @JsonKey("region_info")
    var regionInfo: RegionInfo = RegionInfo(),
)
