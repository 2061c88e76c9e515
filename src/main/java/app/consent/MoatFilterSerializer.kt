/*
 * Wraps the map-of-string-lists serializer so that decoding drops any "moat" key before the map is
 * built, while encoding passes through untransformed.
 */
package app.consent

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject

object MoatFilterSerializer : JsonTransformingSerializer<Map<String, List<String>>>(
    MapSerializer(String.serializer(), ListSerializer(String.serializer()))
) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // Throws if the decoded element is not a JSON object.
        val jsonObject = element.jsonObject
        // Only keys are filtered and values are kept, so {"moat":["a"],"x":["y"]} becomes
        // {"x":["y"]}; input without "moat" stays unchanged.
        val newMap = jsonObject.filterKeys { it != "moat" }
        return JsonObject(newMap)
    }
}
