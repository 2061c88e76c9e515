package template

import org.json.JSONObject

/** A layout template of [type], as its JSON. */
class Template(val type: String, val json: JSONObject)
