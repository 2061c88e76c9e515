package units

import android.content.res.Resources

/** dp to pixels at the screen's density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
