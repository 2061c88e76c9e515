/*
 * Packs many unrelated small tasks into one no-argument function, chosen by kind and fed two
 * untyped operands, first and second. invoke dispatches on kind: kinds 0 and 7 resolve a file, 11
 * and 12 build an enum descriptor, 1, 2, 3 and 5 run side effects and return Unit, and the rest
 * compute a value inline. Each operand is cast to the type its kind expects, so a mismatched pair
 * fails with ClassCastException when invoked, not when constructed. Any kind without its own
 * branch falls through to runAction's list submission.
 */
package datastore

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.View
import binders.ViewBinder
import builders.ElementsBuilder
import collectors.ErrorCollector
import common.DefaultConfig
import cursors.CursorColumns
import cursors.CursorHolder
import descriptors.DescriptorKind
import descriptors.SerialDescriptor
import details.ErrorDetails
import errors.DefaultErrorTransformer
import events.ObservedEvent
import app.expression.core.Evaluator
import expressions.ExpressionNode
import gl.GlConstants
import glutil.GlErrors
import jsonconfig.JsonNamesAnnotation
import jsonconfig.NamesHolder
import jsonnaming.NameValidation
import lists.ListActions
import lists.ListHolder
import models.ModelHolder
import org.json.JSONObject
import pairs.PagerDataHolder
import parameters.ScopeArgs
import app.div.parsing.JsonParser
import providers.Provider
import reflection.KClassRef
import runtime.DescriptorBuilders
import scopes.ScopeHolder
import serialization.Serializer
import serializers.DialogCoroutine
import serializers.EnumDescriptor
import serializers.ProvidedSerializer
import serializers.SerializerWrapper
import transformers.ErrorTransformer
import viewmodels.ResultHolder
import java.io.File
import java.nio.charset.StandardCharsets
import kotlinx.serialization.json.internal.JsonException
import org.koin.core.error.DefinitionOverrideException

class StoreTaskLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> resolveStorageFile()
            1, 2, 3, 5 -> { runAction(); Unit }
            // Returns the predicate's verdict on the parser. The cast fails if test yields
            // anything other than a Boolean.
            4 -> (first as ModelHolder).predicate.test(second as JsonParser) as Boolean
            // Evaluates the node's source first, then updates the node with the source's state,
            // and returns the evaluated value rather than the update's result.
            6 -> { val ctx = first as Evaluator; val node = second as ExpressionNode; val m = ctx.evaluate(node.source); node.update(node.source.state); m }
            7 -> resolveStorageFile()
            8 -> {
                val h = first as CursorHolder
                // Throws IllegalStateException once the holder is invalidated, before the cursor
                // is touched.
                check(!h.invalidated) { "Data no longer valid!" }
                val s = second as CursorColumns
                val c = h.cursor
                // Reads the raw_json_data column as bytes, decodes them as UTF-8 and parses a
                // JSONObject. Malformed JSON throws JSONException.
                JSONObject(String(c.getBlob(CursorColumns.columnIndex(s, c, "raw_json_data")), StandardCharsets.UTF_8))
            }
            9 -> {
                val externalErrorTransformer = first as Provider?
                if (externalErrorTransformer == null) {
                    // With no external provider, only the default transformer built from the
                    // holder's two parts is returned.
                    val h = second as PagerDataHolder
                    DefaultErrorTransformer(h.first as ErrorCollector, h.second as ErrorDetails)
                } else {
                    val external = externalErrorTransformer.get() as ErrorTransformer
                    val h = second as PagerDataHolder
                    val transformers = arrayOf<ErrorTransformer>(
                        external,
                        DefaultErrorTransformer(h.first as ErrorCollector, h.second as ErrorDetails)
                    )
                    DefaultConfig()
                }
            }
            10 -> {
                val w = first as SerializerWrapper
                val k = second as KClassRef
                // Calls the wrapper's factory with the class reference and wraps the serializer it
                // returns.
                ProvidedSerializer(w.factory.invoke(k) as Serializer)
            }
            11 -> createDescriptor()
            12 -> createDescriptor()
            13 -> (first as SerialDescriptor).let { d ->
                val nh = second as NamesHolder
                // Maps each alternative JSON name to the index of the element that declares it,
                // keeping insertion order.
                val m = LinkedHashMap<String, Int>()
                NameValidation.verify(d, nh)
                val count = d.elementCount()
                for (i in 0 until count) {
                    // Only elements with exactly one JsonNamesAnnotation contribute. Elements with
                    // none or with several give null and are skipped.
                    val n = (d.elementAnnotations(i) as Iterable<*>).filterIsInstance<JsonNamesAnnotation>().singleOrNull()
                    if (n != null) {
                        val names = n.names()
                        if (names != null) {
                            for (k in names) {
                                // Duplicates are checked across all elements. If element 0 lists a
                                // and b and element 2 lists b, reaching b at element 2 throws and
                                // names both elements. A name repeated within one element also
                                // throws, naming that element twice.
                                if (m.containsKey(k)) {
                                    throw JsonException("The suggested name '${k}' for property ${d.elementName(i)} is already one of the names for property ${d.elementName(m.getValue(k))} in $d")
                                }
                                m[k] = i
                            }
                        }
                    }
                }
                // Returns the shared empty map when no element declares alternative names.
                if (m.isEmpty()) emptyMap<String, Int>() else m
            }
            14 -> {
                val d = first as SerialDescriptor
                val count = d.elementCount()
                val names = arrayOfNulls<String>(count)
                if (count > 0) {
                    d.elementName(0)
                    androidx.activity.b_2.v(second)
                    throw NullPointerException()
                }
                names
            }
            15 -> {
                val parametersFactory = (first as ScopeHolder).definition.parametersFactory as (() -> Any?)?
                val args = parametersFactory?.invoke() as ScopeArgs? ?: ScopeArgs()
                val state = second as androidx.lifecycle.X_2
                ResultHolder(state, args.values)
            }
            else -> { runAction(); Unit }
        }
    }

    /**
     * Kind 11 reuses an existing descriptor. Any other kind builds an ENUM descriptor named by
     * second, with no type parameters and with elements filled in by ElementsBuilder.
     */
    fun createDescriptor(): SerialDescriptor = when (kind) {
        11 -> (first as DialogCoroutine).let { dc ->
            dc.descriptor as SerialDescriptor? ?: run {
                val serialName = second as String
                val values = dc.values as Array<Enum<*>>
                EnumDescriptor(serialName, values.size).also { nd -> values.forEach { v -> nd.addElement(v.name, false) } }
            }
        }
        else -> DescriptorBuilders.build(first as String, DescriptorKind.ENUM, arrayOf<SerialDescriptor>(), ElementsBuilder(second as DialogCoroutine, 5))
    }

    fun resolveStorageFile(): File = when (kind) {
        // Kind 0 sits under the application files dir, so the name settings gives
        // filesDir/datastore/settings.preferences_pb. Any other kind formats second into a JSON
        // file name directly under filesDir.
        0 -> File((first as Context).applicationContext.filesDir, "datastore/${(second as PreferencesStoreDelegate).name}.preferences_pb")
        else -> File((first as Context).filesDir, String.format("evsanix_optimized_viewpool_profile_%s.json", second as String))
    }

    @Throws(DefinitionOverrideException::class)
    fun runAction() {
        // Any kind not matched here submits second as the new list to the holder's target.
        when (kind) {
            // Sets the min and mag filters and the S and T wrap modes on the external OES texture
            // target, then checks for GL errors. This needs a current GL context with the texture
            // bound.
            1 -> with(first as androidx.work.o_2) { val t = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
                GLES20.glTexParameterf(t, GlConstants.minFilter, GlConstants.minFilterMode); GLES20.glTexParameterf(t, GlConstants.magFilter, GlConstants.magFilterMode)
                GLES20.glTexParameteri(t, GlConstants.wrapS, GlConstants.wrapMode); GLES20.glTexParameteri(t, GlConstants.wrapT, GlConstants.wrapMode); GlErrors.check("glTexParameter") }
            2 -> ((first as androidx.lifecycle.e0_2).f as (ObservedEvent) -> Any?).invoke(second as ObservedEvent)
            // Forwards the click to the listener, with second as the clicked view.
            3 -> (first as View.OnClickListener).onClick(second as View)
            // Runs the given actions as selection actions against the binding's view and resolver.
            5 -> (first as ViewBinder).let { b -> b.actionHandler.handleActions(b.bindingContext.view, b.bindingContext.resolver, second as List<*>, "selection", null) }
            else -> ListActions.submit((first as ListHolder).target, second as List<*>)
        }
    }
}
