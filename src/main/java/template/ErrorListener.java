/*
 * Callback for errors and warnings, with one shared default instance.
 */
package template;

import app.evsanix.DefaultErrorListener;

public interface ErrorListener {

    void onError(Exception e);

    void onWarning(Exception e);

    DefaultErrorListener DEFAULT = new DefaultErrorListener();
}
