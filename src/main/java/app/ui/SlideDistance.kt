package app.ui

import android.view.View

/** How far a view slides when no fraction of its size is given: its larger side. */
fun View.slideDistance(): Float = maxOf(width, height).toFloat()
