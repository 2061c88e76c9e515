package toast

import defaults.DefaultConfig

/** The fallback template source ParsingEnvironment starts with. */
class FallbackTemplateSource : DefaultConfig()
