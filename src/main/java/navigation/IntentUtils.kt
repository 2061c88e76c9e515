package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object IntentUtils {

    /** An intent for cls carrying the pairs as extras. */
    @JvmStatic
    fun createIntent(context: Context, cls: Class<out Activity>, vararg extras: Pair<String, Any?>): Intent =
        Intent(context, cls).putExtras(bundleOf(*extras))

    @JvmStatic
    fun start(context: Context, cls: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        context.startActivity(createIntent(context, cls, *extras))
    }

    @JvmStatic
    fun startActivity(context: Context, cls: Class<out Activity>, extras: Array<Pair<String, Any?>>) =
        start(context, cls, *extras)

    @JvmStatic
    fun startActivityWithExtras(context: Context, cls: Class<out Activity>, extras: Array<Pair<String, Any?>>) {
        context.startActivity(createIntent(context, cls, *extras))
    }

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

    @JvmStatic
    fun openActivity(context: Context, cls: Class<out Activity>, vararg extras: Pair<String, Any?>) = start(context, cls, *extras)

    @JvmStatic
    @JvmName("openActivityWithExtras")
    fun openActivity(context: Context, cls: Class<out Activity>, extras: Array<out Pair<String, Any?>>) = start(context, cls, *extras)

    @JvmStatic
    fun launchActivity(context: Context, cls: Class<out Activity>, extras: Array<out Pair<String, Any?>>) = start(context, cls, *extras)
}
