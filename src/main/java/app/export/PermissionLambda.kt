/*
 * Acts as a one-argument callback whose role depends on type. For type 0 the argument is a dialog:
 * it is closed and the camera permission is requested. For any other type the argument is an
 * H9.a_2 builder, on which an entry keyed by Context and built around a DocumentActionHandler is
 * registered.
 */
package app.export

import W2.k
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.core.app.ActivityCompat
import app.garrovan.DocumentActionHandler

internal class PermissionLambda(private val context: Context, private val type: Int) : (Any?) -> Unit {
    fun configure(builder: H9.a_2) {
        val kind = E9.d_2.Single
        when (type) {
            1 -> {
                val socketAddress = DocumentActionHandler(this, 7)
                val options = builder.a(false)
                val bean = E9.b_2(builder.a, Context::class, socketAddress, kind, emptyList(), options)
                builder.d.k(bean)
                // Only type 1 passes code 7 to its handler and adds Application::class to the
                // entry's g after registering it; other types pass code 8.
                bean.g = bean.g + Application::class
            }
            else -> {
                val socketAddress = DocumentActionHandler(this, 8)
                val options = builder.a(false)
                val bean = E9.b_2(builder.a, Context::class, socketAddress, kind, emptyList(), options)
                builder.d.k(bean)
            }
        }
    }

    override fun invoke(p1: Any?) {
        return when (type) {
            0 -> {
                val di = p1 as DialogInterface
                di.dismiss()
                // Request code 8 comes back to the activity's onRequestPermissionsResult once the
                // user answers.
                ActivityCompat.requestPermissions((context as Activity), arrayOf("android.permission.CAMERA"), 8)
            }
            else -> this.configure(p1 as H9.a_2)
        }
    }
}
