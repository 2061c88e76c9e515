// Stand-in for the AdMob media view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }

    public MediaView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Ignored in this stub; the SDK applies the scale type to the ad's main image.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {}
}
