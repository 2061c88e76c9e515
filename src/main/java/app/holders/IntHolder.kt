/*
 * Wraps a single Int, exposed through the read-only value property.
 */
package app.holders

class IntHolder(val value: Int)
