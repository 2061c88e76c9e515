/*
 * get returns null for every url. parseResponse hands the url and the JSON, together with this
 * source, to TemplateHelper and returns its result.
 */
package defaults

import app.data.DataSource
import org.json.JSONObject
import parsing.TemplateHelper
import template.Template

/** The templates built into the app: none. */
open class DefaultConfig : DataSource {
    override fun get(url: String): Template? = null

    override fun parseResponse(url: String, json: JSONObject): Template? = TemplateHelper.parseResponse(this, url, json)
}
