package json

import com.google.gson.Gson

/** Reads JSON into a class, on Gson; field names come from @JsonKey (Gson's SerializedName). */
class JsonParser {
    fun <T> fromJson(type: Class<T>, json: String): T = Gson().fromJson(json, type)
}

typealias JsonKey = com.google.gson.annotations.SerializedName
