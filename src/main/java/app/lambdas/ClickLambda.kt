package app.lambdas

/** A list row's callback: (item, event name), as DocumentActionHandler takes it. */
typealias ClickLambda = Function2<*, *, *>
