package app.outcome

/** A result handed to a ResultListener. */
open class Result
