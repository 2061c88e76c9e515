/*
 * Contract for getting a Template for a URL, either directly or by parsing a JSON object given for
 * that URL.
 */
package app.data;

import org.json.JSONObject;

import template.Template;

public interface DataSource {
  Template get(String url);

  Template parseResponse(String url, JSONObject json);
}
