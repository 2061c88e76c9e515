/*
 * Exposes one shared DefaultConfig, created once when this interface is initialized.
 */
package app.model;

import app.config.DefaultConfig;

public interface ResolutionDefaults {
  DefaultConfig INSTANCE = new DefaultConfig();
}
