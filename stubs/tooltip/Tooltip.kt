// Stand-in for the spotlight tour library (not served): a caption view and the cut-out shape of a step.
package tooltip

import android.view.View
import captions.Caption
import spec.RangeSpec

class CaptionItem(override val view: View, val spec: RangeSpec) : Caption

class ShapeSize(val height: Int, val width: Int)
