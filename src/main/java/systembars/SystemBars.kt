package systembars

import android.view.View
import android.view.Window
import extensions.resetScreenFlags
import extensions.setupScreenFlags

fun Window.hideSystemBars(root: View) = setupScreenFlags(root)

fun Window.showSystemBars(root: View) = resetScreenFlags(root)
