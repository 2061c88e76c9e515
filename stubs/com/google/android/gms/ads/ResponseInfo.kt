// Stand-in for the Google Mobile Ads SDK: which mediation adapter served an ad.
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?)
