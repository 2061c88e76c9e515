/*
 * Supplies an error listener and a template data source to callers.
 */
package template;

import app.data.DataSource;

public interface TemplateContext {

    ErrorListener getErrorListener();

    DataSource getTemplateSource();
}
