/*
 * Dispatches one no-argument callable by an integer case index, casting the stored owner to the
 * type each case needs and producing one value from it. The cases cover registering a file path,
 * looking up a view model, creating SQLite statements and helpers, deriving numbers and strings,
 * creating a digest, listing certificates and creating a dependency scope. Cases that only cause
 * side effects delegate to invoke2 and return Unit. If the index and the owner type do not match,
 * the cast throws ClassCastException.
 */
package app.dispatch2

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.container.ScopeHandle
import app.database.AppDatabase
import app.datasource.DatabaseConnection
import app.descriptors.BuiltDescriptor
import app.descriptors.ContextDescriptor
import app.descriptors.ContextualKind
import app.descriptors.Descriptor
import app.errors.NoopErrorHandler
import app.expression.values.ZonedInstant
import app.hashing.HashParts
import app.helpers.Helpers
import app.histogram.HistogramDelegate
import app.histogram.HistogramReporter
import app.holders.IntHolder
import app.inject.InstanceProvider
import app.lambdas.PolymorphicBuilderLambda
import app.logging.LogLevel
import app.metrics.DatabaseHolder
import app.metrics.DefaultTimingState
import app.metrics.TimingState
import app.model.ValueHolder
import div.parsing.ParsingEnvironment
import app.providers.ViewModelFactory
import app.qualifiers.ClassQualifier
import app.security.CertificateHolder
import app.serializers.PolymorphicTypeSerializer
import app.sqlite.DatabaseConfig
import app.sqlite.DatabaseHelper
import app.transitions.SharedElementInfo
import app.util.SharedUtils
import app.util.reflect.FullNameCache
import app.values.ValueProvider
import hm.scanner.two.arr.MyApplication
import hm.scanner.two.arr.ui.convertImgToPdfExternal.ConvertImgToPdfExternalActivity
import hm.scanner.two.arr.ui.convertPdfToImagesOutSide.PdfToImagesOutSideActivity
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Calendar
import org.koin.androidx.scope.ScopeFragment

/** Lambda body shared by several call sites; [caseIndex] selects what is produced from [owner]. */
class ProviderLambda(val owner: Any, val caseIndex: Int) : () -> Any? {
    /**
     * Any index without its own branch, such as 8 or anything above 21, falls through to the last
     * branch and closes a scope through invoke2.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val store = owner as FileStore
            val file = store.pathProvider() as File
            // The lock guards the process-wide set of active paths, so two stores racing on the
            // same file cannot both pass the check. The path is added only after the check passes
            // and is not removed here.
            synchronized(FileStore.activePathsLock) {
                val path = file.absolutePath
                // Registering the same absolute path a second time throws IllegalStateException
                // from check.
                check(path !in FileStore.activePaths) {
                    "There are multiple DataStores active for the same file: $file. You should " +
                        "either maintain your DataStore as a singleton or confirm that there is " +
                        "no two DataStore's active on the same file (by confirming that the scope " +
                        "is cancelled)."
                }
                FileStore.activePaths.add(path)
            }
            file
        }
        // Looks up the saved-state handles view model by its fixed key in the owner's store, and
        // creates it through the factory when it is absent.
        1 -> ViewModelProvider(
            owner as ViewModelStoreOwner,
            ViewModelFactory(0),
        ).get("androidx.lifecycle.internal.SavedStateHandlesVM", ViewModel::class.java)
        2 -> {
            val connection = owner as DatabaseConnection
            val sql = connection.query()
            val database = connection.database as AppDatabase
            // These checks run before the writable database is opened, so anything they reject
            // never reaches compileStatement.
            database.checkNotMainThread()
            database.checkNoSuspendingTransaction()
            database.openHelper().writableDatabase.compileStatement(sql)
        }
        3 -> {
            val config = owner as DatabaseConfig
            // The no-backup directory path is used only when a name exists and
            // useNoBackupDirectory is true. Otherwise the helper gets config.name as given, which
            // may be null.
            val openHelper: SQLiteOpenHelper = config.name
                ?.takeIf { config.useNoBackupDirectory }
                ?.let { name ->
                    val file = File(
                        config.context.noBackupFilesDir, name
                    )
                    DatabaseHelper(
                        config.context,
                        file.absolutePath,
                        NoopErrorHandler(null, 9),
                        config.version,
                        config.migrations
                    )
                } ?: DatabaseHelper(
                    config.context,
                    config.name,
                    NoopErrorHandler(null, 9),
                    config.version,
                    config.migrations,
                )
            openHelper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)

            openHelper
        }
        4 -> with(owner as HashParts) {
            // Packs three 32-bit parts into one value as high<<64 | middle<<32 | low; for example,
            // high 1, middle 0 and low 2 give 2^64 + 2.
            BigInteger.valueOf(high.toLong())
                .shiftLeft(32)
                .or(BigInteger.valueOf(middle.toLong()))
                .shiftLeft(32)
                .or(BigInteger.valueOf(low.toLong()))
        }
        5 -> {
            // Always fails once the owner type has been checked.
            owner as Any
            throw NullPointerException()
        }
        6 -> HistogramReporter(owner as HistogramDelegate)
        7 -> ((owner as InstanceProvider<TimingState>).get() as DefaultTimingState).callEndReported
        9 -> {
            invoke2()
            Unit
        }
        // For example, screen "home", image "icon" and identity 7 give "home#icon#7". With an
        // empty image name the middle part and its separator are dropped, giving "home#7".
        10 -> (owner as SharedElementInfo).let {
            "${it.screenName}${
                if (it.imageResourceName.isNotEmpty()) "#${it.imageResourceName}" else ""
            }#${it.identity}"
        }
        11 -> when (caseIndex) {
            11 -> (owner as IntHolder).value
            else -> {
                val descriptor = owner as BuiltDescriptor
                Helpers.hashOf(descriptor, descriptor.elements)
            }
        }
        12 -> Helpers.evaluate(owner as ValueHolder)
        // The calendar is fixed to the UTC zone before its time is set, so its field reads reflect
        // UTC.
        13 -> Calendar.getInstance(ZonedInstant.UTC).apply { timeInMillis = (owner as ZonedInstant).millis }
        14 -> {
            val access = (owner as DatabaseHolder).access
            val tracker = access.tracker
            // Holding the tracker's lock keeps the database field, the open count and the
            // open-thread set in step when several threads open at once.
            val database = synchronized(tracker) {
                tracker.database = (tracker.openHelper as SQLiteOpenHelper).writableDatabase
                tracker.openCount++
                (tracker.openThreads as MutableSet<Any?>).add(Thread.currentThread())
                tracker.database as SQLiteDatabase
            }
            access.wrap(database)
        }
        15 -> try {
            // If MD5 is unavailable, the failure goes to the owner's error logger and null is
            // returned instead of an exception.
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            (owner as ParsingEnvironment).errorLogger.onError(
                IllegalStateException("Storage cannot work with templates!", e)
            )
            null
        }
        16 -> {
            invoke2()
            Unit
        }
        17 -> {
            invoke2()
            Unit
        }
        18 -> {
            val serializer = owner as PolymorphicTypeSerializer<*>
            // Builds a contextual descriptor with no element descriptors; the builder lambda bound
            // to the serializer fills in its contents.
            val descriptor = SharedUtils.buildDescriptor(
                "kotlinx.serialization.Polymorphic",
                ContextualKind,
                arrayOf<Descriptor>(),
                PolymorphicBuilderLambda(serializer, 3),
            )
            ContextDescriptor(descriptor, serializer.baseClass)
        }
        // With caseIndex 19 the inner check does not match 11, so this branch hashes the
        // descriptor together with its elements.
        19 -> when (caseIndex) {
            11 -> (owner as IntHolder).value
            else -> {
                val descriptor = owner as BuiltDescriptor
                Helpers.hashOf(descriptor, descriptor.elements)
            }
        }
        // A null supplier throws at the !! assertion, and any certificate that is not X.509 throws
        // ClassCastException at the cast.
        20 -> ((owner as CertificateHolder).certificateSupplier!!.supply() as Iterable<Certificate>)
            .map { it as X509Certificate }
        21 -> {
            val fragment = owner as ScopeFragment
            val container = SharedUtils.containerOf(fragment)
            // The scope id joins the class's full name and the identity hash, as in "Name@1234",
            // so different fragment instances of one class get different ids.
            val scopeId = FullNameCache.fullName(fragment::class) + "@" + System.identityHashCode(fragment)
            val qualifier = ClassQualifier(fragment::class)
            val level = LogLevel.DEBUG
            val logger = container.logger
            // The message is built only when debug logging is enabled.
            if (logger.isLoggable(level)) {
                logger.log("!- create scope - id:'$scopeId' q:$qualifier")
            }
            val scope = container.registry.createScope(scopeId, qualifier, fragment)
            fragment.activity
            scope
        }
        else -> {
            invoke2()
            Unit
        }
    }

    /**
     * Performs the side-effect cases for invoke: 9 runs the provider, 16 and 17 notify the
     * application from their activities, and every other index closes the owner's scope.
     */
    fun invoke2() {
        when (caseIndex) {
            9 -> (owner as ValueProvider).execute()
            16 -> ((owner as ConvertImgToPdfExternalActivity).application as MyApplication).onExternalAction()
            17 -> ((owner as PdfToImagesOutSideActivity).application as MyApplication).onExternalAction()
            else -> (owner as ScopeHandle).scope.close()
        }
    }
}
