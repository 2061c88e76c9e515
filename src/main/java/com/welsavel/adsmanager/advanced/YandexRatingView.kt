package com.welsavel.adsmanager.advanced

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/** The star rating of a Yandex native ad. */
class YandexRatingView(context: Context, attrs: AttributeSet?) : RatingBar(context, attrs)
