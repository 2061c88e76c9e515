// Stand-in for com.yarolegovich:discrete-scrollview (not served): shapes an item by its distance from the centre.
package com.yarolegovich.discretescrollview

import android.view.View

interface DiscreteScrollItemTransformer {
    /** position: -1 (one item left of centre) to 1 (one item right), 0 in the centre. */
    fun transformItem(item: View, position: Float)
}
