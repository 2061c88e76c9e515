package app.util.reflect

import java.util.concurrent.ConcurrentHashMap

import app.jvm.ClassMapping
import app.reflection.KClassRef

object FullNameCache {
    val nameCache = ConcurrentHashMap<KClassRef, String>()

    /**
     * The lookup and the store are separate steps, so threads that miss together may each compute
     * and store the name.
     */
    fun KClassRef.getFullName(): String {
        var name = nameCache[this]
        if (name == null) {
            name = ClassMapping.javaClassOf(this).name
            nameCache[this] = name
        }
        return name
    }
}
