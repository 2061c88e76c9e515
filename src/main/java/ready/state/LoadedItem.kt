package ready.state

import org.json.JSONObject

/** A loaded item: its id and its JSON data. */
interface LoadedItem {
    val id: String
    val data: JSONObject
}
