// Stand-in for Firebase Remote Config's parameter handler: activated values (none fetched here) over the defaults.
package com.google.firebase.remoteconfig.internal

import java.util.regex.Pattern
import org.json.JSONObject

class ConfigGetParameterHandler {
    /** Activated configs: nothing is ever fetched here. */
    val activatedCache = ConfigCacheClient("remote", null)
    val defaultsCache = ConfigCacheClient("default", ConfigContainer(JSONObject()))
    val primaryProvider: ConfigCacheClient get() = activatedCache
    val fallbackProvider: ConfigCacheClient get() = defaultsCache

    fun notifyListeners(container: ConfigContainer?, key: String) {}

    fun saveValue(source: String, key: String) {}

    /**
     * Both caches hold nothing here, as there is no activated container and the defaults object is
     * empty, so every key falls through to the final default, as an unset key does in Firebase.
     */
    fun getString(key: String): String =
        getValue(primaryProvider, key) ?: getValue(fallbackProvider, key) ?: ""

    companion object {
        @JvmField val truePattern: Pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE)
        @JvmField val falsePattern: Pattern = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE)

        @JvmStatic
        fun getValue(cache: ConfigCacheClient, key: String): String? =
            cache.getCached()?.configs?.optString(key, null)

        @JvmStatic
        fun logMissingValue(key: String, type: String) {}

        @JvmStatic
        fun logInvalidType(key: String, type: String) {}
    }
}

class ConfigCacheClient(val source: String, private val container: ConfigContainer?) {
    fun getCached(): ConfigContainer? = container
}

class ConfigContainer(val configs: JSONObject)
