/*
 * Looks up templates by id, first in an in-memory TemplateCache and then in a DefaultConfig. A
 * template found only in the DefaultConfig is copied into the cache, so later lookups for that id
 * skip the fallback.
 */
package app.data

import defaults.DefaultConfig
import org.json.JSONObject
import parsing.TemplateHelper
import template.Template

class CompositeTemplateProvider(
    cacheProvider: TemplateCache,
    fallbackProvider: DefaultConfig,
) : DataSource {

    val cache = cacheProvider
    val fallback: DataSource = fallbackProvider

    override fun get(templateId: String): Template? {
        cache.get(templateId)?.let { return it }

        // Misses are not stored, so an id absent from both sources reaches the fallback on every
        // call.
        val defaultTemplate = fallback.get(templateId)
        if (defaultTemplate != null) {
            cache.entries[templateId] = defaultTemplate
            return defaultTemplate
        }
        return null
    }

    override fun parseResponse(typeName: String, root: JSONObject): Template? = TemplateHelper.parseResponse(this, typeName, root)

}
