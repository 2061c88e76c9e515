package extensions

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** Starts the screen with the given extras. */
fun launchActivity(context: Context, screen: Class<*>, vararg extras: Pair<String, Any?>) {
    context.startActivity(Intent(context, screen).putExtras(bundleOf(*extras)))
}

fun lifecycleScopeOf(owner: LifecycleOwner) = owner.lifecycleScope
