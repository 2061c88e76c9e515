package app.util

import androidx.fragment.app.Fragment
import app.descriptors.BuiltDescriptor
import app.descriptors.Descriptor
import app.logging.LogLevel
import org.koin.android.ext.android.getKoin
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

object SharedUtils {
    /** A descriptor named [serialName] whose elements come from [elements]. */
    fun buildDescriptor(serialName: String, kind: Any, typeParameters: Array<Descriptor>, elements: () -> List<Descriptor>): BuiltDescriptor =
        BuiltDescriptor(serialName, kind, elements())

    /** The Koin container [fragment] gets its scopes from. */
    fun containerOf(fragment: Fragment): ScopeContainer = ScopeContainer(fragment.getKoin())
}

/** Koin's logger and scopes, as ProviderLambda case 21 uses them. */
class ScopeContainer(val koin: Koin) {
    val logger = ScopeLogger(koin)
    val registry = this

    fun createScope(scopeId: String, qualifier: Qualifier, source: Any?): Scope = koin.createScope(scopeId, qualifier, source)
}

class ScopeLogger(private val koin: Koin) {
    fun isLoggable(level: LogLevel): Boolean = koin.logger.isAt(level)

    fun log(message: String) = koin.logger.debug(message)
}
