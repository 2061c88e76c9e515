// Stand-in for com.yarolegovich:discrete-scrollview (not served): the point an item scales around.
package com.yarolegovich.discretescrollview.transform

import android.view.View

/** axis: AXIS_X or AXIS_Y; pivotPoint: a pixel offset, or PIVOT_CENTER / PIVOT_MAX. */
class Pivot(private val axis: Int, private val pivotPoint: Int) {

    fun setOn(view: View) {
        val size = if (axis == AXIS_X) view.width else view.height
        val point = when (pivotPoint) {
            PIVOT_CENTER -> size * 0.5f
            PIVOT_MAX -> size.toFloat()
            else -> pivotPoint.toFloat()
        }
        if (axis == AXIS_X) view.pivotX = point else view.pivotY = point
    }

    companion object {
        const val AXIS_X = 0
        const val AXIS_Y = 1
        const val PIVOT_CENTER = -1
        const val PIVOT_MAX = -2
    }
}
