/*
 * Exposes auth as a QueryNode and four other request accessors typed ValueMode.
 */
package app.model2;

import app.div.parsing.ValueMode;

public interface RequestSpec {
    QueryNode getAuth();
    ValueMode getHeaders();
    ValueMode getBody();
    ValueMode getUrl();
    ValueMode isEnabled();
}
