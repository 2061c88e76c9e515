/*
 * Share states; ordinals run 0 to 2 in declaration order.
 */
package app.export;

public enum ShareMode {
    IDLE,
    SHARE_SCREEN,
    EXTERNAL_VIEW_MAIN;
}
