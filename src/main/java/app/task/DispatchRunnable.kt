/*
 * Packs many small tasks into one Runnable. kind selects the action, and first and second carry
 * the objects it works on, cast back when run starts. Most kinds pass both values to a static
 * method of the class named in the branch. Kind 0 runs a callable into a future, and kind 1 forces
 * an upload and then releases a latch. Unmatched kinds call a function with a context.
 */
package app.task

import android.content.Context
import android.database.SQLException
import android.graphics.Point
import android.util.Log
import android.webkit.WebView
import app.callback.ResultConsumer
import app.databinding.CameraBinding
import app.holder.TaggedHolder
import app.result.ResultSender
import app.transport.DefaultTransport
import app.transport.Priority
import app.transport.RuntimeRegistry
import com.vungle.ads.C_2
import com.vungle.ads.F_2
import com.vungle.ads.G_2
import com.vungle.ads.L_2
import com.vungle.ads.U_2
import com.vungle.ads.VungleError
import com.vungle.ads.Z_2
import com.vungle.ads.internal.V_2
import com.vungle.ads.internal.load.a_2
import com.vungle.ads.internal.load.h_2
import com.vungle.ads.internal.platform.b_2
import com.vungle.ads.internal.ui.l_2
import hm.scanner.two.arr.ui.camera.CameraActivity
import java.io.Serializable
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The callable's result completes the future held in second. Any Exception it
                // throws fails that future instead, so only a Throwable that is not an Exception
                // leaves the future unset.
                val callable = first as Callable<*>
                val future = second as TaggedHolder
                try {
                    val value = callable.call()
                    (future.value as TaskFuture<Any?>).complete(value)
                } catch (e: Exception) {
                    (future.value as TaskFuture<Any?>).fail(e)
                }
            }
            1 -> {
                // Requests an upload at highest priority for the transport's context. A transport
                // that is not DefaultTransport only logs a warning, and only when warning level is
                // enabled for the tag.
                val host = first as RunnerHost
                val latch = second as CountDownLatch
                try {
                    val transport = host.transport
                    val priority = Priority.HIGHEST
                    if (transport is DefaultTransport) {
                        val context = transport.transportContext.withPriority(priority)
                        RuntimeRegistry.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = com.bumptech.glide.c_2.X("ForcedSender")
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.")
                        }
                    }
                } catch (ignore: SQLException) {
                }
                // Reached after the upload or after a swallowed SQLException, so a thread waiting
                // on the latch is released in both cases.
                latch.countDown()
            }
            // Kinds 2 to 9 pass first and second unchanged to the static method of the named
            // class; the casts fix the types each one expects.
            2 -> {
                C_2.a(first as C_2, second as VungleError)
            }
            3 -> {
                F_2.e(first as G_2, second as VungleError)
            }
            4 -> {
                U_2.c(first as Z_2, second as VungleError)
            }
            5 -> {
                V_2.b(first as L_2, second as VungleError)
            }
            6 -> {
                h_2.a(first as h_2, second as a_2)
            }
            7 -> {
                ResultSender.send(first as ResultSender, second as Serializable)
            }
            8 -> {
                b_2.a(first as b_2, second as ResultConsumer)
            }
            9 -> {
                l_2.b(first as l_2, second as WebView)
            }
            // Pushes the point array in second to the overlay view in the activity's camera
            // binding.
            10 -> {
                ((first as CameraActivity).requireBinding() as CameraBinding).overlay.setPoints(second as Array<Point>)
            }
            else -> {
                (first as Function1<Context, Unit>).invoke(second as Context)
            }
        }
    }
}
