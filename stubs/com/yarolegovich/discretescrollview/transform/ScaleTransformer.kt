// Stand-in for com.yarolegovich:discrete-scrollview (not served): scales items down away from the centre.
package com.yarolegovich.discretescrollview.transform

import android.view.View
import com.yarolegovich.discretescrollview.DiscreteScrollItemTransformer

/**
 * Set through public fields here; the library configures it through ScaleTransformer.Builder.
 */
class ScaleTransformer : DiscreteScrollItemTransformer {
    var pivotX: Pivot = Pivot(Pivot.AXIS_X, Pivot.PIVOT_CENTER)
    var pivotY: Pivot = Pivot(Pivot.AXIS_Y, Pivot.PIVOT_CENTER)
    var minScale = 0.8f
    var maxMinDiff = 0.2f

    override fun transformItem(item: View, position: Float) {
        pivotX.setOn(item)
        pivotY.setOn(item)
        val scale = minScale + maxMinDiff * (1f - Math.abs(position))
        item.scaleX = scale
        item.scaleY = scale
    }
}
