package app.schema

/** The lock object that SharedState shares. */
class SchemaLock
