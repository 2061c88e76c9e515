/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, when the object is first used,
 * and keeps it for ThrowableSuppressor, or null when no match exists.
 */
package throwable.suppress

import java.lang.reflect.Method

/*
 * Provides thread-safe lazy init holder for SuppressionMethods
 */
internal object SuppressionMethods {

    /**
     * JvmField exposes this as a static field with no getter.
     */
    @JvmField
    val addSuppressedMethod: Method?

    init {
        // -- Finds both methods reflectively.
        val targets = Throwable::class.java.methods
        var found: Method? = null
        for (method in targets)
            when (method.name) {
                "addSuppressed" -> {
                    // -- Additional check for addSuppressed(Throwable)
                    val types = method.parameterTypes
                    // Only the overload taking exactly one Throwable is kept, and the first such
                    // match ends the loop.
                    if (types.size == 1 && types[0] == Throwable::class.java) {
                        found = method
                        break
                    }
                }
            }
        addSuppressedMethod = found
        for (method in targets)
            if (method.name == "getSuppressed")
                break
    }
}
