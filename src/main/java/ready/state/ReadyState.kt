/*
 * Immutable loaded item that pairs an id with its JSON data and prints itself as Ready.
 */
package ready.state

import org.json.JSONObject

data class ReadyState(
    override val id: String,
    override val data: JSONObject
) : LoadedItem {
    override fun toString(): String = "Ready(id=$id, data=$data)"
}
