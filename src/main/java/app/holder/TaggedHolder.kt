/*
 * Wraps one untyped value with an integer kind, and each interface method casts that value to the
 * type it needs: an InputStream for the byte-reading methods, a ContentInfo for the content
 * accessors, a sheet dialog for insets, a tokenizer for object parsing, a crash controller, and so
 * on. The secondary constructors pick the kind and supply or build the value. A caller must
 * therefore use only the methods that match the holder's value type, or the cast throws
 * ClassCastException. The kind field is read only by createFactory and toString; every other
 * method relies on the value's runtime type alone.
 */
package app.holder

import android.content.res.AssetManager
import android.content.res.TypedArray
import android.util.Log
import android.view.ContentInfo
import android.view.View

import androidx.appcompat.widget.B0
import androidx.appcompat.widget.K1_2
import androidx.appcompat.widget.f0_2
import androidx.viewpager.widget.g_2

import app.indicator.ByteReader
import app.schema.BatchRunnable
import app.ui.divs.DictionaryObject
import app.ui.divs.LiteralObject
import app.ui.divs.NameObject
import app.ui.divs.NumberObject
import app.ui.divs.PageAdapter
import app.ui.divs.ParsedObject
import app.ui.divs.SaveAllWorker
import app.ui.divs.StringObject

import boundary.BoundaryReflection

import cache.LoaderCache

import cachedloader.CachedLoader

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonIOException
import com.yarolegovich.discretescrollview.DiscreteScrollView

import construction.ObjectFactory

import crash.CrashController
import crash.CrashHandlingTask
import crash.TaskAwaiter

import device.OutputDevice

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeoutException

import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.Loader
import loader.LoaderFactory
import loader.MultiLoaderFactory

import messages.MessageLocalizer

import option.SnapshotOption

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import pager.ScrollableViewPager

import processing.NodeProcessor
import processing.NodeVisitor

import provider.InstanceProvider

import registry.SessionRegistry

import selection.DateSelector

import session.TrackedSession

import sheet.InsetsSheetCallback
import sheet.SheetDialog

import snapshot.Snapshot
import snapshot.SnapshotScheduler
import snapshot.SnapshotStore

import source.ValueSource

import state.ModeSwitchMap
import state.StateJson

import support.ArrayFactory

import tags.TagContainer

import transform.DefaultItemTransformer
import transform.ItemTransformer

import utils.BatchCroppingUtils

import viewcompat.ContentInfoSource
import viewcompat.InsetsListener
import viewcompat.WindowInsetsWrapper

import walker.TreeWalker

/**
 * Both fields are public and mutable, so other code may replace the value after construction; each
 * cast happens when a method is called, not when the holder is built.
 */
open class TaggedHolder(
    @JvmField var value: Any?, @JvmField var kind: Int
) : B0, f0_2, ContentInfoSource,
    InstanceProvider, LoaderFactory, AssetFetcherFactory, ObjectFactory, InsetsListener, ByteReader, NodeProcessor,
    g_2 {

    /**
     * Builds the value from the kind: 12 gives a fresh LoaderCache, 19 leaves it null, 24 gives a
     * ConcurrentLinkedQueue, and any other kind gives an ArrayDeque.
     */
    constructor(kind: Int) : this(initialValue(kind), kind)
    /**
     * The value comes from createFromArray and the kind is fixed at 23.
     */
    constructor(tagArray: TypedArray) : this(createFromArray(tagArray), 23)

    override fun b(i: Int) { }
    /**
     * These three accessors, like getContentInfo, need a ContentInfo value, which the ContentInfo
     * constructor supplies with kind 5.
     */
    final override fun getFlags2() = (value as ContentInfo).flags
    final override fun getClip2() = (value as ContentInfo).clip
    final override fun getSource2() = (value as ContentInfo).source

    @Suppress("UNCHECKED_CAST")
    final override fun reportRootViews(
        view: View,
        state: JSONObject,
        walker: NodeVisitor,
        isRoot: Boolean,
        recursive: Boolean
    ) {
        // Collects the distinct root views of qualifying session views, sorted by ascending z; it
        // stays empty when no registry instance exists, so nothing is processed.
        val list = ArrayList<View>()
        val registry = SessionRegistry.instance
        if (registry != null) {
            val sessions = Collections.unmodifiableCollection(registry.sessions)
            // The identity map serves as a set, so each root view is added once even when several
            // sessions share it; the capacity is only a sizing hint.
            val map = IdentityHashMap<View, View>(sessions.size * 2 + 3)

            sessions@ for (session in sessions as Collection<TrackedSession>) {
                val sessionView = session.viewRef.get() as View?
                if (sessionView != null && sessionView.isAttachedToWindow && sessionView.isShown) {
                    // Skip views hidden by a fully transparent ancestor
                    var current: View? = sessionView
                    // Walks up the parent chain until the parent is not a View; the view itself or
                    // any ancestor with alpha 0 skips the whole session through the labelled
                    // continue.
                    while (current != null) {
                        if (current.alpha == 0.0f) {
                            continue@sessions
                        }
                        val p = current.parent
                        current = if (p is View) p else null
                    }

                    val rootView = sessionView.rootView
                    if (rootView != null && !map.containsKey(rootView)) {
                        map[rootView] = rootView
                        val rootZ = rootView.z
                        // Keep the list ordered by z
                        var index = list.size
                        // This is an insertion sort that scans back from the end past roots with a
                        // larger z, so roots with equal z keep their arrival order. Example: for
                        // list z values [0, 2], a new root with z 1 stops at index 1, giving [0,
                        // 1, 2].
                        while (index > 0 && list[index - 1].z > rootZ) {
                            index--
                        }
                        list.add(index, rootView)
                    }
                }
            }
        }

        // Roots are handed to the walker lowest z first, with this holder's value as the
        // processor; walker must be a TreeWalker or the cast fails.
        for (rootView in list) {
            val processor = value as NodeProcessor
            (walker as TreeWalker).processView(rootView, processor, state, recursive)
        }
    }
    final override fun skip(byteCount: Long): Long {
        // A negative count skips nothing and returns 0.
        if (byteCount < 0L)
            return 0

        var n = byteCount
        while (n > 0) {
            val inputStream = value as InputStream
            // InputStream.skip may skip fewer bytes than asked, or none. When it returns 0 or
            // less, one byte is read to tell a stall from end of stream, and that byte counts as
            // skipped. Example: skip(10) on a 4-byte stream skips 4, then a read returns -1, so
            // the method returns 4.
            var chunkSkipped = inputStream.skip(n)
            if (chunkSkipped <= 0) {
                if ((value as InputStream).read() == -1) {
                    break
                } else {
                    chunkSkipped = 1L
                }
            }
            n -= chunkSkipped
        }
        return byteCount - n
    }
    final override fun getContentInfo() = value as ContentInfo
    @Suppress("UNCHECKED_CAST")
    final override fun newEnumMap(): Any {
        // The value must be a parameterized type whose first type argument is a concrete Class;
        // otherwise a JsonIOException is thrown.
        val runtimeType = value as? ParameterizedType
            ?: throw JsonIOException("Invalid EnumMap type: ${value as Type}")
        val elementType = runtimeType.actualTypeArguments[0] as? Class<*>
            ?: throw JsonIOException("Invalid EnumMap type: ${value as Type}")
        // The unchecked cast lets the key class reach the EnumMap constructor, which needs the
        // enum class of its keys.
        return EnumMap<Nothing, Any>(elementType as Class<Nothing>)
    }
    final override fun readFully(length: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0

        // Fills the buffer from index 0 up to length bytes, looping because one read may return
        // fewer bytes than requested.
        while (total < length) {
            read = (value as InputStream).read(buffer, total, length - total)

            if (read != -1)
                total += read
            else
                break
        }

        // End of file is reported only when nothing was read, so callers must compare the result
        // with length. Example: with length 8 and 3 bytes left, the method returns 3, and a second
        // call throws.
        if (total == 0 && read == -1)
            throw EndOfFileException()

        return total
    }
    final override fun readByte(): Short {
        // Returns a value from 0 to 255 as a Short, and throws at end of stream instead of
        // returning -1.
        val read = (value as InputStream).read()
        if (read == -1)
            throw EndOfFileException()
        else
            return read.toShort()
    }
    final override fun readUnsignedShort(): Int {
        val byte1 = readByte().toInt()
        val byte2 = readByte().toInt()
        // The order is big-endian, with the first byte high. Example: bytes 0x01 then 0x02 give
        // 258.
        val b = (byte1 shl 8) or byte2
        return b
    }
    final override fun toSnapshot(): Any {
        val k1 = value as K1_2
        // Passes the seven fields a through g to Snapshot in order; each must match its cast or a
        // ClassCastException is thrown.
        return Snapshot(
            k1.a as ValueSource,
            k1.b as ValueSource,
            k1.c as ValueSource,
            k1.d as ValueSource,
            k1.e as SnapshotScheduler,
            k1.f as SnapshotStore,
            k1.g as SnapshotOption
        )
    }
    override fun m(i: Int) {}

    final override fun attachInsetsListener(
        view: View?,
        insets: WindowInsetsWrapper
    ): WindowInsetsWrapper {
        // Replaces any earlier callback on the dialog's behavior with one built from the new
        // insets, so repeated insets dispatches leave one callback registered; the insets are
        // returned unchanged.
        val dialog = value as SheetDialog
        val previous = dialog.insetsCallback
        if (previous != null) {
            dialog.behavior.W.remove(previous)
        }
        dialog.insetsCallback = InsetsSheetCallback(dialog.sheetContent, insets)
        dialog.insetsCallback.setWindow(dialog.window)
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        val callback = dialog.insetsCallback
        val callbacks = behavior.W
        // The contains check keeps the same callback from being listed twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        return insets
    }

    /**
     * Runs under the controller's lock, so concurrent uncaught exceptions are handled one at a
     * time, and the calling thread blocks while TaskAwaiter waits on the submitted task.
     */
    fun handleUncaughtException(settings: BatchRunnable, thread: Thread, e: Throwable) {
        val controller = value as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            // Logs at debug level (3) only when that tag is loggable at that level.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task: Task<*> = controller.worker.submit(
                CrashHandlingTask(controller, currentTimeMillis, e, thread, settings)
            )
            // Timeouts and other exceptions from the wait are logged and not rethrown.
            try {
                TaskAwaiter.await(task)
            } catch (timeout: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (failure: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure)
            }
        }
    }

    /**
     * Reads the next object from the tokenizer, skipping comment tokens.
     * Returns null when the input is exhausted.
     */
    @Throws(IOException::class)
    fun readObject(): ParsedObject? {
        val tokenizer = value as SaveAllWorker
        var hasToken = false
        // Consumes tokens until one has a type other than 4; if tokens run out first, hasToken
        // stays false.
        while (true) {
            if (!tokenizer.nextToken()) {
                break
            }
            if (tokenizer.tokenType != 4) {
                hasToken = true
                break
            }
        }
        if (!hasToken) {
            return null
        }

        val type = tokenizer.tokenType
        // Dispatch uses the ordinal from ArrayFactory, not the raw token type, and any ordinal not
        // matched below falls through to a LiteralObject.
        val ordinal = ArrayFactory.ordinal(type)
        if (ordinal == 0) {
            return NumberObject(tokenizer.tokenValue)
        }
        if (ordinal == 1) {
            val string = StringObject(tokenizer.tokenValue, null)
            string.hexWriting = tokenizer.isHexString
            return string
        }
        if (ordinal == 2) {
            return NameObject(tokenizer.tokenValue, false)
        }
        // Arrays are read recursively, one full object per element. An element whose negated type
        // is 5 ends the array, so nested arrays close at their own level. An element with negated
        // type 7 is rejected, and input that ends inside the array throws.
        if (ordinal == 4) {
            val array = PageAdapter()
            while (true) {
                val element = readObject()
                    ?: throw IOException(MessageLocalizer.getMessage("unexpected.end.of.file"))
                val negatedType = -element.type
                if (negatedType == 5) {
                    return array
                }
                if (negatedType == 7) {
                    throw IOException(MessageLocalizer.getMessage("unexpected.gt.gt"))
                }
                array.add(element)
            }
        }
        if (ordinal == 6) {
            val dictionary = DictionaryObject()
            // Tokens of type 4 are skipped here too, and type 8 ends the dictionary. A type-10
            // token with the text def is ignored. Any other key must be a type-3 token, and its
            // value is then read recursively.
            while (tokenizer.nextToken()) {
                if (tokenizer.tokenType == 4) {
                    continue
                }
                val tokenType = tokenizer.tokenType
                if (tokenType == 8) {
                    return dictionary
                }
                if (tokenType == 10 && "def" == tokenizer.tokenValue) {
                    continue
                }
                if (tokenizer.tokenType != 3) {
                    throw IOException(
                        MessageLocalizer.getMessage("dictionary.key.1.is.not.a.name", tokenizer.tokenValue)
                    )
                }
                val key = NameObject(tokenizer.tokenValue, false)
                val element = readObject()
                    ?: throw IOException(MessageLocalizer.getMessage("unexpected.end.of.file"))
                // The value may not be a closing element of either kind, negated type 7 or 5.
                val negatedType = -element.type
                if (negatedType == 7) {
                    throw IOException(MessageLocalizer.getMessage("unexpected.gt.gt"))
                }
                if (negatedType == 5) {
                    throw IOException(MessageLocalizer.getMessage("unexpected.close.bracket"))
                }
                dictionary.put(key, element)
            }
            // Running out of tokens before the closing token is an error, not a partial
            // dictionary.
            throw IOException(MessageLocalizer.getMessage("unexpected.end.of.file"))
        }
        if (ordinal == 9) {
            // Ordinal 9 gets literal type 200; every other unmatched ordinal becomes the literal's
            // type negated.
            return LiteralObject(200, tokenizer.tokenValue)
        }
        return LiteralObject(-ArrayFactory.ordinal(type), tokenizer.tokenValue)
    }

    /**
     * Only kind 11 yields an AssetLoader, which also receives this holder. Every other kind
     * requires a LoaderCache value, such as the one kind 12 creates.
     */
    final override fun createFactory(multiFactory: MultiLoaderFactory): Loader = when (kind) {
        11 -> AssetLoader(value as AssetManager, this)
        else -> CachedLoader(value as LoaderCache)
    }

    /**
     * Ignores the holder's value and builds the fetcher from its arguments alone.
     */
    final override fun createAssetFetcher(
        assetManager: AssetManager,
        str: String
    ) = com.bumptech.glide.load.data.k_2(assetManager, str, 1)

    final override fun buildStatusJson(view: View): JSONObject {
        var noOutputDevice = false
        val result = StateJson.create(0, 0, 0, 0)
        val currentModeType = com.bumptech.glide.d_2.a.currentModeType
        // The mode is OutputDevice.mode only when currentModeType is 4; otherwise it is 2. The
        // flag becomes true only when that mode's ordinal maps to 1 in ModeSwitchMap.table.
        val mode = if (currentModeType != 1 && currentModeType == 4) OutputDevice.mode else 2
        when (ModeSwitchMap.table[ArrayFactory.ordinal(mode)]) {
            1 -> noOutputDevice = true
            else -> {}
        }

        // A JSONException is logged, and the object is returned without the key.
        try {
            result.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
            BatchCroppingUtils.logError("Error with setting output device status", e)
        }
        return result
    }

    /**
     * Each of these constructors stores its argument as the value with a fixed kind.
     */
    constructor(discreteScrollView: DiscreteScrollView) : this(discreteScrollView, 27)
    constructor(tagContainer: TagContainer) : this(tagContainer, 26)
    constructor(scrollableViewPager: ScrollableViewPager) : this(scrollableViewPager, 25)
    constructor(dateSelector: DateSelector) : this(dateSelector, 4)
    constructor(inputContentInfo: ContentInfo) : this(inputContentInfo, 5)
    /**
     * Stores the object that BoundaryReflection.createProxy builds from the interface and handler,
     * with kind 9.
     */
    constructor(handler: InvocationHandler) : this(
        BoundaryReflection.createProxy(WebMessagePortBoundaryInterface::class.java, handler)
                as WebMessagePortBoundaryInterface,
        9
    )

    /**
     * Kind 5 prints the wrapped ContentInfo; other kinds use the default Object text.
     */
    final override fun toString() = when (kind) {
        5 -> "ContentInfoCompat{${value as ContentInfo}}"
        else -> super.toString()
    }

companion object {
    private fun initialValue(kind: Int): Any? = when (kind) {
        12 -> LoaderCache()
        19 -> null
        24 -> ConcurrentLinkedQueue<Any>()
        else -> ArrayDeque<Any>()
    }

    /**
     * Instantiates the class named at index 8 of the typed array through its no-argument
     * constructor. Any exception, including a missing name or a class that is not an
     * ItemTransformer, falls back to DefaultItemTransformer.
     */
    private fun createFromArray(tagArray: TypedArray): Any? {
        return try {
            Class.forName(tagArray.getString(8)).newInstance() as ItemTransformer
        } catch (e: Exception) {
            DefaultItemTransformer()
        }
    }
}

}
