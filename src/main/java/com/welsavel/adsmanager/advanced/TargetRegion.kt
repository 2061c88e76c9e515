package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep
import json.JsonKey

/** The save interstitial's region experiment, as the remote config gives it. */
@Keep
data class TargetRegion(
    @JsonKey("region_info")
    var regionInfo: RegionInfos = RegionInfos(),
)
