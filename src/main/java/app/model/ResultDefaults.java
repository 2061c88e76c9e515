/*
 * Exposes one shared DefaultResult, created once when this interface is initialized.
 */
package app.model;

import app.result.DefaultResult;

public interface ResultDefaults {
  DefaultResult INSTANCE = new DefaultResult();
}
