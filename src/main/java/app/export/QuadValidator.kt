/*
 * Checks whether four points form a plausible quadrilateral. An array of any other size fails,
 * each non-null point is range-checked, and every corner must then turn the same way.
 */
package app.export

import android.graphics.Point
import kotlin.math.atan2

object QuadValidator {
    fun isValidQuad(pointFArr: Array<Point?>): Boolean {
        if (pointFArr.size != 4) return false

        // Only a point whose x lies in the range but whose y does not is rejected here
        for (p in pointFArr) {
            if (p == null) {
                continue
            }
            if (p.x >= -0.2f && p.x <= 1.2f && (p.y < -0.2f || p.y > 1.2f)) {
                return false
            }
        }

        var angle1 = 0.0
        for (i in 0..3) {
            val p1 = pointFArr[i]
            val p2 = pointFArr[(i + 1) % 4]
            val p3 = pointFArr[(i + 2) % 4]

            if (p1 == null || p2 == null || p3 == null) {
                continue
            }

            val x = (p1.x - p2.x)
            val y = (p1.y - p2.y)

            val xx = (p3.x - p2.x)
            val yy = (p3.y - p2.y)
            // atan2(cross, dot) gives the signed angle at p2 from p2→p1 to p2→p3. For the square
            // (0,0),(1,0),(1,1),(0,1), the first corner is atan2(-1, 0) = -π/2; every corner is
            // negative, so the square passes.
            val angle2 = atan2((x * yy - y * xx).toDouble(), (y * yy + x * xx).toDouble())
            // The first corner is compared against 0, so it never fails. A skipped null triple
            // keeps the previous angle.
            if (angle1 < 0 && angle2 > 0 || angle1 > 0 && angle2 < 0) {
                timber.log.Timber.e("OpenCV Angles : Angles swapped, discarding match"
                )
                return false
            }
            angle1 = angle2
        }

        return true
    }
}
