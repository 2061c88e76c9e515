package app.expression.core

/** Whether an image is loaded at its exact size or at its original size (ModeSwitchMap). */
enum class SizeMode { EXACT, ORIGINAL }
