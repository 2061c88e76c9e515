// Stand-in for the AdMob response info.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() { return null; }
}
