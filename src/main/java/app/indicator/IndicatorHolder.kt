/*
 * Holds two untyped slots whose meaning depends on which constructor set kind. It serves several
 * uses: queueing event tasks on a TaskQueue, lazy value computation, restoring focus on a view,
 * and reflective instance creation. Each instance method casts primary or secondary to the type
 * its use needs, so it works only on a holder built by the matching constructor. The companion
 * turns an indicator model into an IndicatorStyle, resolving sizes to pixels and deriving the
 * inactive, active and minimum item shapes from one another when explicit ones are absent.
 */
package app.indicator

import android.util.DisplayMetrics
import android.view.View
import app.constraints.TaskQueue
import app.div.parsing.Evaluable
import app.div.parsing.Resolver
import app.garrovan.BaseBinder
import app.garrovan.IndicatorConnector
import app.garrovan.SizeConversions
import app.model2.CircleShapeModel
import app.model2.DefaultPlacementModel
import app.model2.DefaultPlacementValue
import app.model2.IndicatorAnimationMode
import app.model2.IndicatorModel
import app.model2.RoundedRectangleModel
import app.model2.RoundedRectangleShapeModel
import app.model2.SizeUnit
import app.model2.StretchPlacementModel
import app.pageindicator.CircleShape
import app.pageindicator.CircleSize
import app.pageindicator.FixedPlacement
import app.pageindicator.IndicatorAnimation
import app.pageindicator.IndicatorStyle
import app.pageindicator.ItemPlacement
import app.pageindicator.RoundedRectShape
import app.pageindicator.StretchPlacement
import app.task2.QueuedEventTask
import app.task2.QueuedOwnerTask
import app.ui.divs.KindedDelegate
import callbacks.KindedCallback
import focus.FocusRequest
import helpers.TaggedDelegate
import hooks.KindedHook
import org.json.JSONObject
import providers.ValueInitializer
import reflect.TypeHolder
import shapes.IndicatorShape
import tasks.EventTask
import tasks.OwnerTask
import views.IndicatorView
import java.util.ConcurrentModificationException
import java.util.HashSet

/**
 * Multi-purpose holder; what [primary] and [secondary] hold depends on [kind].
 */
class IndicatorHolder : InstanceFactory {

    /**
     * Chooses the role: 2 makes the send methods dispatch instead of schedule, and the other
     * constructors set fixed values such as 7 for the focus view or 10 for the fallback number.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Delegates to the Number constructor, so a no-argument holder has kind 10 with both slots
     * holding 1.
     */
    constructor() : this(1 as Number)

    constructor(kind: Int) {
        this.kind = kind
        // Any kind except 3 pairs a KindedCallback with a TaggedDelegate wrapping it; kind 3 pairs
        // a KindedHook with a KindedDelegate wrapping it.
        if (kind != 3) {
            val callback = KindedCallback(26)
            primary = callback
            secondary = TaggedDelegate(callback, 21)
        } else {
            val hook = KindedHook(25)
            primary = hook
            secondary = KindedDelegate(hook, 25)
        }
    }

    /**
     * Leaves primary null; the send methods read only the queue in secondary, and kind 2 is the
     * one value that makes them dispatch.
     */
    constructor(queue: TaskQueue, kind: Int) {
        this.kind = kind
        this.secondary = queue
    }

    constructor(fallbackValue: Number) {
        kind = 10
        primary = 1
        secondary = fallbackValue
    }

    constructor(ownerView: View) {
        kind = 7
        primary = ownerView
    }

    constructor(baseBinder: BaseBinder, pagerIndicatorConnector: IndicatorConnector) {
        kind = 8
        primary = baseBinder
        secondary = pagerIndicatorConnector
    }

    constructor(typeHolder: TypeHolder, type: Class<*>) {
        kind = 0
        secondary = typeHolder
        primary = type
    }

    constructor(initializer: ValueInitializer) {
        kind = 9
        primary = initializer
    }

    fun sendEvent(payload: JSONObject, keys: HashSet<*>, time: Long) {
        // Kind 2 hands the task to dispatch and any other kind to schedule; the final 0 is the
        // only difference from sendAlternateEvent, which passes 1.
        when (kind) {
            2 -> (secondary as TaskQueue).dispatch(EventTask(this, keys, payload, time, 0))
            else -> (secondary as TaskQueue).schedule(QueuedEventTask(this, keys, payload, time, 0))
        }
    }

    fun sendSignal() {
        // Same dispatch-or-schedule split as sendEvent, with an owner task that carries only this
        // holder.
        when (kind) {
            2 -> (secondary as TaskQueue).dispatch(OwnerTask(this))
            else -> (secondary as TaskQueue).schedule(QueuedOwnerTask(this))
        }
    }

    fun sendAlternateEvent(payload: JSONObject, keys: HashSet<*>, time: Long) {
        when (kind) {
            2 -> (secondary as TaskQueue).dispatch(EventTask(this, keys, payload, time, 1))
            else -> (secondary as TaskQueue).schedule(QueuedEventTask(this, keys, payload, time, 1))
        }
    }

    /** Lazily computes the value with the initializer held in [primary]. */
    @Suppress("UNCHECKED_CAST")
    fun getValue(): Any {
        // The first call invokes the function in primary and caches its result in secondary; later
        // calls return the cached value without invoking it again.
        if (secondary == null) {
            secondary = (primary as () -> Any?).invoke()
        }
        // A null result leaves secondary empty, so this call throws and the next call invokes the
        // function again.
        return secondary ?: throw ConcurrentModificationException("Set to null by another thread")
    }

    fun restoreFocus() {
        // Acts only while secondary holds a focus request and the view in primary has window
        // focus; the View constructor leaves secondary null, so it must be set first.
        if ((secondary as FocusRequest?) != null && (primary as View).hasWindowFocus()) {
            val ownerView = primary as View
            ownerView.setFocusable(true)
            ownerView.setFocusableInTouchMode(true)
            // A shown view takes focus directly; a hidden view that still holds focus passes it to
            // its root view, searching upward.
            if (ownerView.isShown) {
                ownerView.requestFocus()
            } else if (ownerView.hasFocus()) {
                val rootView = ownerView.rootView
                rootView?.requestFocus(View.FOCUS_UP)
            }
        }
    }

    override fun throwOnCreate(): Any {
        try {
            // primary must be the Class given to the TypeHolder constructor; any exception from
            // allocation is rethrown as a RuntimeException that names the type and keeps the
            // cause.
            return Allocator.shared.allocate(primary as Class<*>)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + (primary as Class<*>) +
                    ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e,
            )
        }
    }

    companion object {

        @JvmStatic
        fun applyStyle(view: IndicatorView, resolver: Resolver, model: IndicatorModel) {
            val metrics = view.resources.displayMetrics
            val activeShape = model.activeShape
            // Both sizes act as scale factors relative to the inactive shape, as the 1/activeSize
            // and 1/minimumSize divisions and the scaleShape calls below show.
            val activeSize = (model.activeItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val minimumSize = (model.minimumItemSize.evaluate(resolver) as Number).toDouble().toFloat()
            val inactiveColor = model.inactiveItemColor
            val inactiveShape = model.inactiveShape
            val inactiveMinimumShape = model.inactiveMinimumShape
            // Inactive shape precedence: an explicit inactive shape at scale 1, then the active
            // shape at 1/activeSize, then the minimum shape at 1/minimumSize, then the model's base
            // shape at scale 1. For example, activeSize 1.25 builds the inactive shape from the
            // active one at scale 0.8.
            val inactive: IndicatorShape = when {
                inactiveShape != null -> toRoundedRect(inactiveShape, metrics, resolver, inactiveColor, 1.0f)
                activeShape != null -> toRoundedRect(activeShape, metrics, resolver, inactiveColor, 1 / activeSize)
                else -> (
                    if (inactiveMinimumShape != null) {
                        toRoundedRect(inactiveMinimumShape, metrics, resolver, inactiveColor, 1 / minimumSize)
                    } else {
                        null
                    }
                    ) ?: when (val shape = model.shape) {
                    is RoundedRectangleShapeModel -> toRoundedRect(shape.value, metrics, resolver, inactiveColor, 1.0f)
                    is CircleShapeModel -> {
                        // A circle base shape keeps its resolved radius unchanged and takes the
                        // inactive color.
                        val radius = SizeConversions.fixedSizeToPx(shape.value.radius, metrics, resolver)
                        val color = (inactiveColor.evaluate(resolver) as Number).toInt()
                        CircleShape(color, CircleSize(radius * 1.0f))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val activeColor = model.activeItemColor
            // Without an explicit active shape, the inactive shape is enlarged by activeSize; for
            // a 4 px circle and activeSize 1.3 that gives a 5.2 px radius. A null active color
            // keeps the inactive color.
            val active: IndicatorShape = if (activeShape != null) {
                toRoundedRect(activeShape, metrics, resolver, activeColor, 1.0f)
            } else {
                scaleShape(inactive, activeSize, activeColor.evaluate(resolver) as Int?)
            }
            // The minimum item likewise defaults to the inactive shape scaled by minimumSize, and
            // it always keeps the inactive color because null is passed.
            val minimum: IndicatorShape = if (inactiveMinimumShape != null) {
                toRoundedRect(inactiveMinimumShape, metrics, resolver, inactiveColor, 1.0f)
            } else {
                scaleShape(inactive, minimumSize, null)
            }
            val mode = model.animation.evaluate(resolver) as IndicatorAnimationMode
            val animation = if (mode == IndicatorAnimationMode.WORM) {
                IndicatorAnimation.WORM
            } else if (mode == IndicatorAnimationMode.SLIDER) {
                IndicatorAnimation.SLIDER
            } else {
                IndicatorAnimation.SCALE
            }
            // A missing placement is treated as the default one built from spaceBetweenCenters,
            // which gives fixed spacing between item centres.
            val placement = model.itemsPlacement ?: DefaultPlacementModel(DefaultPlacementValue(model.spaceBetweenCenters))
            val itemPlacement: ItemPlacement = when (placement) {
                is DefaultPlacementModel -> {
                    val spacing = SizeConversions.sizeToPx(placement.value.spaceBetweenCenters, metrics, resolver)
                    FixedPlacement(spacing)
                }
                is StretchPlacementModel -> {
                    val value = placement.value
                    val spacing = SizeConversions.sizeToPx(value.itemSpacing, metrics, resolver)
                    val maxVisible = (value.maxVisibleItems.evaluate(resolver) as Number).toLong()
                    // Clamp the long into the int range
                    val high = maxVisible shr 31
                    // Shifting right by 31 leaves 0 or -1 only when the value fits in an int;
                    // 3000000000 shifts to 1 and becomes Int.MAX_VALUE, while -5 shifts to -1 and
                    // is kept as is.
                    val visibleItems = if (high != 0L && high != -1L) {
                        if (maxVisible > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                    } else {
                        maxVisible.toInt()
                    }
                    StretchPlacement(spacing, visibleItems)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            view.setStyle(IndicatorStyle(animation, active, inactive, minimum, itemPlacement))
        }

        @JvmStatic
        fun scaleShape(shape: IndicatorShape, scale: Float, color: Int?): IndicatorShape {
            // A rounded rectangle is rebuilt from its stored size, corner radius and border with
            // the new scale.
            if (shape is RoundedRectShape) {
                val resolvedColor = color ?: shape.color()
                val size = shape.itemSize
                return SizeConversions.buildRoundedRect(
                    resolvedColor,
                    size.width,
                    size.height,
                    size.cornerRadius,
                    scale,
                    shape.borderWidth,
                    shape.borderColor,
                )
            }
            if (shape !is CircleShape) {
                throw NoWhenBranchMatchedException()
            }
            val resolvedColor = color ?: shape.color()
            val radius = shape.itemSize.radius
            // A circle scales only its radius: radius 6 at scale 0.5 becomes 3.
            return CircleShape(resolvedColor, CircleSize(radius * scale))
        }

        @JvmStatic
        fun toRoundedRect(
            model: RoundedRectangleModel,
            metrics: DisplayMetrics,
            resolver: Resolver,
            defaultColor: Evaluable<*>,
            scale: Float,
        ): RoundedRectShape {
            // The stroke unit defaults to DP when there is no stroke, no unit, or the unit
            // evaluates to null.
            val unit = (model.stroke?.unit?.evaluate(resolver) as SizeUnit?) ?: SizeUnit.DP
            val stroke = model.stroke
            val strokeWidthValue = stroke?.width
            // Stroke width is truncated to a long before unit conversion, and stays null without a
            // stroke width, so no border width is passed.
            val strokeWidth = if (strokeWidthValue != null) {
                SizeConversions.unitToPx((strokeWidthValue.evaluate(resolver) as Number).toLong(), metrics, unit)
            } else {
                null
            }
            // The model's background color wins; the caller's color, inactive or active, is only
            // the fallback.
            val color = ((model.backgroundColor ?: defaultColor).evaluate(resolver) as Number).toInt()
            val width = SizeConversions.fixedSizeToPx(model.itemWidth, metrics, resolver)
            val height = SizeConversions.fixedSizeToPx(model.itemHeight, metrics, resolver)
            val cornerRadius = SizeConversions.fixedSizeToPx(model.cornerRadius, metrics, resolver)
            val borderWidth = strokeWidth?.toFloat()
            // Border color is set only when a stroke with a color exists; otherwise null goes to
            // buildRoundedRect.
            var borderColor: Int? = null
            if (stroke != null) {
                val strokeColor = stroke.color
                if (strokeColor != null) {
                    borderColor = strokeColor.evaluate(resolver) as Int?
                }
            }
            return SizeConversions.buildRoundedRect(color, width, height, cornerRadius, scale, borderWidth, borderColor)
        }
    }
}
