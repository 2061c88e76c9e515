package app.templates

/** How an image fills its box. */
enum class ImageScale { FILL, NO_SCALE, FIT }
