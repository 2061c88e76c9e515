package app.datasource

/** A statement's SQL and the database it runs on. */
class DatabaseConnection(private val sql: String, val database: Any) {
    fun query(): String = sql
}
