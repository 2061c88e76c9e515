// Stand-in for com.nex3z:notification-badge (not served): a small badge view that shows the text it is given.
package com.nex3z.notificationbadge

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class NotificationBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }
}
