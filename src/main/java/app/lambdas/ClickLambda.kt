package app.lambdas

/** A list row's callback: (item, event name), as DocumentActionHandler takes it. */
typealias ClickLambda = Function2<*, *, *>

/** A language row's callback: (LanguageModel). */
typealias LanguageLambda = Function1<*, *>
