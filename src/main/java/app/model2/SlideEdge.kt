package app.model2

/** The edge or corner a view slides in from, or out toward (SlideVisibility). */
enum class SlideEdge {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT,
    CENTER_LEFT, CENTER, CENTER_RIGHT,
    BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
}
