/*
 * Exposes one SchemaLock, created when the class loads, for shared use.
 */
package app.data.dao;

import app.schema.SchemaLock;

public abstract class SharedState {
   public static final SchemaLock lock = new SchemaLock();
}
