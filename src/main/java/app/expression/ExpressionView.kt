package app.expression

/** The view a custom div is created and bound in (CustomBinder). */
open class ExpressionView
