/*
 * Two banner size kinds, STICKY first by ordinal.
 */
package ads

enum class BannerSizeType { STICKY, INLINE }
