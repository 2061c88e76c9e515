package com.welsavel.adsmanager.advanced

import json.JsonKey
import androidx.annotation.Keep

@Keep
data class RegionInfos(
    @JsonKey("region")
    var region: String = "ww",
    @JsonKey("ad_bid_floaring_on")
    var adBidFloaringOn: Boolean = false
)
