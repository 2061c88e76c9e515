// Stand-in for Firebase Remote Config: no network; every value is a default, and fetch is a completed task.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler

class FirebaseRemoteConfig private constructor() {
    /** The parameter handler; the app reads it as `handler` and as `configCache`. */
    val handler = ConfigGetParameterHandler()
    val configCache: ConfigGetParameterHandler get() = handler

    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(true)

    fun getString(key: String): String = handler.getString(key)

    fun getLong(key: String): Long = handler.getString(key).toLongOrNull() ?: 0L

    companion object {
        private val INSTANCE = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = INSTANCE

        @JvmStatic
        fun instance(): FirebaseRemoteConfig = INSTANCE
    }
}
