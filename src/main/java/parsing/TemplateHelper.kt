package parsing

import app.data.DataSource
import org.json.JSONObject
import template.Template

object TemplateHelper {
    /** The template [root] describes, named [typeName]. */
    fun parseResponse(source: DataSource, typeName: String, root: JSONObject): Template? = Template(typeName, root)
}
