package app.result

/** The default result ResultDefaults shares. */
class DefaultResult
