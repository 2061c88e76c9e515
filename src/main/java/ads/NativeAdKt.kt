/*
 * Builds and fills AdMob native ad views. inflateNativeAdView wraps a layout in a NativeAdView.
 * bindNativeAdView registers that layout's title, description, action button, icon and media views
 * with the NativeAdView, copies the ad's text and icon into them, and attaches the ad at the end.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import hm.scanner.two.arr.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

fun Context.inflateNativeAdView(layoutId: Int): NativeAdView? {
    // A layoutId of -1, or a Context that is not an Activity, yields null, so callers must handle
    // a missing view.
    val view = if (layoutId == -1) null else (this as? Activity)?.layoutInflater?.inflate(
        layoutId, null
    )
    return view?.let {
        NativeAdView(this).apply { addView(it) }
    }
}

fun NativeAd.bindNativeAdView(adView: NativeAdView) {
    val mediaView = adView.findViewById<MediaView>(R.id.media_view)
    mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
    mediaView?.setOnHierarchyChangeListener(HierarchyChangeListener(1))
    adView.mediaView = mediaView
    adView.headlineView = adView.findViewById(R.id.tv_ad_title)
    adView.bodyView = adView.findViewById(R.id.tv_ad_description)
    adView.callToActionView = adView.findViewById(R.id.btn_ad_action)
    adView.iconView = adView.findViewById(R.id.iv_ad_icon)
    (adView.headlineView as? TextView)?.text = headline
    (adView.bodyView as? TextView)?.text = body
    (adView.callToActionView as? TextView)?.text = callToAction
    // A missing icon is made INVISIBLE and keeps its space, while a blank body is set to GONE and
    // collapses.
    if (icon == null) {
        adView.iconView?.visibility = View.INVISIBLE
    } else {
        (adView.iconView as? ImageView)?.setImageDrawable(icon?.drawable)
        adView.iconView?.visibility = View.VISIBLE
    }
    adView.bodyView?.visibility = if (body.isNullOrBlank()) View.GONE else View.VISIBLE
    (adView.bodyView as? TextView)?.text = body
    if (advertiser == null) {
        adView.advertiserView?.visibility = View.GONE
    } else {
        (adView.advertiserView as? TextView)?.text = advertiser
        adView.advertiserView?.visibility = View.VISIBLE
    }
    // Called last, after every asset view has been registered with the NativeAdView.
    adView.setNativeAd(this)
}
