package app.config

/** The default configuration ResolutionDefaults shares. */
class DefaultConfig
