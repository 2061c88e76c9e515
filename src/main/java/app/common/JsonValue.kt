/*
 * Holds one parsed JSON container; each constructor sets type to match its argument, so callers
 * can check type before casting value.
 */
package app.common

import org.json.JSONArray
import org.json.JSONObject

class JsonValue {
    // 0 for an array, 1 for an object
    @JvmField
    val type: Int

    @JvmField
    val value: Any

    constructor(value: JSONArray) : super() {
        type = 0
        this.value = value
    }

    constructor(value: JSONObject) : super() {
        type = 1
        this.value = value
    }
}
