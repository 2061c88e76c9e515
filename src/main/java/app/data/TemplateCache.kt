/*
 * Holds templates in a mutable map keyed by id. get reads the map directly, and
 * CompositeTemplateProvider writes fallback hits straight into entries.
 */
package app.data

import collections.CompactMap
import org.json.JSONObject
import parsing.TemplateHelper
import template.Template

class TemplateCache : DataSource {

    val entries: MutableMap<String, Template>

    constructor() {
        entries = CompactMap()
    }

    /**
     * The given map is stored as is, so the caller and this cache share one map.
     */
    constructor(entries: CompactMap<String, Template>) {
        this.entries = entries
    }

    override fun get(templateId: String): Template? = entries[templateId]

    override fun parseResponse(typeName: String, root: JSONObject): Template? = TemplateHelper.parseResponse(this, typeName, root)
}
