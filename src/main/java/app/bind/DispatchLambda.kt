/*
 * Packs many small callbacks into one Function1. The constructor's kind picks the behaviour, and
 * first and second carry the captured objects that behaviour needs; each call casts them back to
 * their real types. invoke switches on kind and handles some cases inline. It routes the rest to
 * helper methods that switch on kind again: database work, image binding, orientation, and
 * completion or error. Every cast is unchecked, so the kind must match the types stored in first
 * and second and the argument passed, or the call fails with ClassCastException.
 */
package app.bind

import app.concurrent.TaskHolderRef
import app.db.SqlDatabase
import app.div.parsing.JsonParser
import app.div.view.ScaleMapper
import app.div.view.VisibilityAdapter
import app.holder.TaggedHolder
import app.image.ImageResult
import app.loading.PlaceholderView
import app.model.ScannerConfig
import app.model2.Div
import app.model2.ImageScale
import app.model2.Orientation
import app.model2.StateItem
import app.model2.ValueDiv
import app.model2.Visibility
import app.pager.TabViewPager
import app.storage.FailedTransactions
import app.storage.Transaction
import app.tabs.TabIndexHolder
import app.task.BatchRunnable
import app.util.LinkedDeque
import app.widget.ImageBinderTag
import app.widget.NeedClippingView
import app.widget.PagerHost
import app.widget.ScaleView
import app.widget.SliderView
import app.widget.WrapView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import exceptionhandler.ExceptionHandlerHost
import java.util.concurrent.CancellationException
import kotlin.collections.IndexedValue

class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    /**
     * The result depends on the branch. Kinds 3 and 11 return a Boolean, kind 1 returns null, and
     * the other handled kinds return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            1 -> applyToDatabase(p1 as SqlDatabase)
            2 -> applyToDatabase(p1 as SqlDatabase)
            3 -> {
                // Only ValueDiv items add anything: their expression is evaluated with the parser
                // in second and appended to the deque in first. The branch returns true for every
                // div, whatever its type.
                val div = p1 as Div
                if (div is ValueDiv) {
                    (first as LinkedDeque<Any?>).addLast(
                        div.value.expression.evaluate(second as JsonParser)
                    )
                }
                true
            }
            4 -> bindImage(p1 as ImageResult?)
            5 -> {
                ViewCompat.setStateDescription(
                    second as View,
                    p1 as String
                )
                Unit
            }
            6 -> {
                val needClip = p1 as Boolean
                val container = second as ViewGroup

                (container as NeedClippingView)
                    .setNeedClipping(needClip)

                // Passes the flag to the container. When clipping is turned off, the direct parent
                // also stops clipping its children, so content drawn past the container's bounds
                // is not cut off. Turning clipping on leaves the parent's setting as it was.
                val parent = container.parent

                if (!needClip &&
                    parent is ViewGroup) {
                    parent.clipChildren = false
                }

                Unit
            }
            // Kinds 7 and 8 share applyOrientation, which picks the target view by kind.
            7 -> applyOrientation(p1 as Orientation)
            8 -> applyOrientation(p1 as Orientation)
            9 -> {
                (second as ScaleView)
                    .setImageScale(
                        ScaleMapper.map(
                            p1 as ImageScale
                        )
                    )

                Unit
            }
            10 ->{
                val e =
                    p1 as Visibility

                val holder =
                    first as VisibilityAdapter

                val pair =
                    second as IndexedValue<Div>

                val mVisibleViewsMap =
                    holder.visibilityMap

                // A div missing from the map counts as hidden, so its first visibility other than
                // GONE inserts it.
                val visible =
                    mVisibleViewsMap.get(pair.value) ?: false

                // Only GONE hides the item; every other visibility value keeps it shown or makes
                // it shown.
                val shouldBeVisible =
                    e != Visibility.GONE

                val viewsIndices =
                    holder.visibleItems

                // Only transitions touch the list. For example, if shown indices are [0, 2, 5] and
                // a div at index 3 appears, indexOfFirst finds position 2, the list becomes [0, 2,
                // 3, 5] and notifyItemInserted(2) is sent. For index 7 no larger index exists, so
                // the result -1 becomes size 3 and the div is appended.
                if (!visible && shouldBeVisible) {

                    // Insert before the first shown item with a larger index, else append
                    val viewIndexToInsert =
                        viewsIndices
                            .indexOfFirst {
                                it.index > pair.index
                            }
                            .takeIf { it != -1 }
                            ?: viewsIndices.size

                    viewsIndices.add(
                        viewIndexToInsert,
                        pair
                    )

                    holder.notifyItemInserted(
                        viewIndexToInsert
                    )

                } else if (visible &&
                    !shouldBeVisible
                ) {

                    // The position found in the list is the same one reported to the adapter, so
                    // adapter positions stay in step with visibleItems.
                    val viewIndex =
                        viewsIndices.indexOf(
                            pair
                        )

                    viewsIndices.removeAt(
                        viewIndex
                    )

                    holder.notifyItemRemoved(
                        viewIndex
                    )
                }

                // Written after any list change, so the next call compares against this state.
                // Repeating the same visibility only rewrites the map.
                mVisibleViewsMap[pair.value] =
                    shouldBeVisible

                Unit
            }
            // True when the item's state id, evaluated with the parser in first, equals the string
            // in second.
            11 -> (p1 as StateItem)
                .stateId
                .evaluate(first as JsonParser) == second as String
            12 -> bindImage(p1 as ImageResult?)
            13 ->{
                // The index is stored in the holder before the adapter check, so it is updated
                // even when there is no adapter or pager holder.
                val value =
                    (p1 as Number).toLong()

                (first as TabIndexHolder)
                    .currentIndex = value

                val adapter =
                    (second as PagerHost)
                        .divTabsAdapter

                val holder =
                    adapter?.pagerHolder

                if (holder != null) {

                    // Clamp the long value to the Int range
                    val newIndex =
                        if ((value shr 31) == 0L ||
                            (value shr 31) == -1L
                        ) {
                            // value shr 31 is 0 or -1 only when value fits in an Int. For example,
                            // 5 shr 31 = 0 and -5 shr 31 = -1, so toInt is exact.
                            value.toInt()
                        } else {
                            // Out of range: 3_000_000_000 shr 31 = 1, so the value clamps to
                            // Int.MAX_VALUE; large negatives clamp to Int.MIN_VALUE.
                            when {
                                value > 0 ->
                                    Int.MAX_VALUE

                                else ->
                                    Int.MIN_VALUE
                            }
                        }

                    val pager =
                        holder.value as TabViewPager

                    // The pager moves only when the clamped index differs from its current page.
                    if (pager.currentItem != newIndex) {
                        pager.setCurrentItem(
                            newIndex,
                            true
                        )
                    }
                }

                Unit
            }
            14 -> {
                val list =
                    p1 as MutableList<Transaction>

                val rawJsons =
                    second as List<String>

                // Builds a transaction from the raw JSON strings in second and appends it to the
                // list passed in.
                list.add(
                    Transaction(
                        rawJsons,
                        FailedTransactions.INSTANCE
                    )
                )

                Unit
            }
            // Kinds 0, 15 and any unmatched value all go to onError, which tells them apart by
            // kind.
            0 -> {
                onError(p1 as Throwable?)
                Unit
            }
            15 -> {
                onError(p1 as Throwable?)
                Unit
            }
            else -> {
                onError(p1 as Throwable?)
                Unit
            }
        }
    }

    /**
     * For kind 1, runs the SQL text in first with the bind arguments in second and returns null.
     */
    fun applyToDatabase(db: SqlDatabase): Any? {
        when (kind) {
            1 -> {
                db.execSQL(first as String, second as Array<Any?>)
                return null
            }
            else -> {
                db.update(null)
                throw NullPointerException()
            }
        }
    }

    /**
     * Kind 4 hands the result, null included, to the callback in first and then clears one tag on
     * the view in second. Other kinds make the ImageView visible and set the image only when the
     * result is non-null, using setImageDrawable or setImageBitmap by subtype. The placeholder in
     * first becomes visible either way.
     */
    fun bindImage(image: ImageResult?) {
        when (kind) {
            4 -> {
                (first as (ImageResult?) -> Unit).invoke(image)
                (second as ImageBinderTag).setTag(2131361991, null)
            }
            else -> {
                if (image != null) {
                    val view = second as ImageView
                    view.visibility = 0
                    when (image) {
                        is ImageResult.Drawable -> view.setImageDrawable(image.value)
                        is ImageResult.Bitmap -> view.setImageBitmap(image.value)
                    }
                }
                (first as PlaceholderView).visibility = 0
            }
        }
    }

    /**
     * HORIZONTAL maps to 0 and every other orientation maps to 1 for both view types; kind 7
     * targets the slider and other kinds target the wrap view.
     */
    fun applyOrientation(orientation: Orientation) {
        when (kind) {
            7 -> {
                (first as SliderView).setOrientation(
                    when (orientation) {
                        Orientation.HORIZONTAL -> 0
                        else -> 1
                    }
                )
            }
            else -> {
                (first as WrapView).setWrapDirection(
                    when (orientation) {
                        Orientation.HORIZONTAL -> 0
                        else -> 1
                    }
                )
            }
        }
    }

    /**
     * For kind 0 the argument settles the held job. A CancellationException cancels its future,
     * any other throwable fails it, and null completes it with the value from the config in
     * second. attemptedSetting is set first in each path. The tag, current job and cancellation
     * future are cleared only when the future call returns true.
     */
    fun onError(e1: Throwable?) {
        when (kind) {
            0 -> {
                if (e1 != null) {
                    if (e1 is CancellationException) {
                        val holder = first as TaskHolderRef
                        holder.attemptedSetting = true
                        val job = holder.current
                        if (job != null && job.future.cancel(true)) {
                            holder.tag = null
                            holder.current = null
                            holder.cancellationFuture = null
                        }
                    } else {
                        val holder = first as TaskHolderRef
                        holder.attemptedSetting = true
                        val job = holder.current
                        if (job != null && job.future.fail(e1)) {
                            holder.tag = null
                            holder.current = null
                            holder.cancellationFuture = null
                        }
                    }
                } else {
                    val holder = first as TaskHolderRef
                    // getCompleted is read only on this null path, after the error cases have been
                    // ruled out.
                    val value = (second as ScannerConfig).getCompleted()
                    holder.attemptedSetting = true
                    val job = holder.current
                    if (job != null && job.future.complete(value)) {
                        holder.tag = null
                        holder.current = null
                        holder.cancellationFuture = null
                    }
                }
            }
            // Kind 15 removes the runnable in second from the handler in first; every remaining
            // kind passes second to the batch runnable's complete.
            15 -> {
                (first as ExceptionHandlerHost).handler.removeCallbacks(second as Runnable)
            }
            else -> {
                (first as BatchRunnable).complete(second)
            }
        }
    }
}
