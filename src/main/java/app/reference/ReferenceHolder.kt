/*
 * Pairs a reference string with the flag passed to FlaggedBase.
 */
package app.reference

class ReferenceHolder(flagged: Boolean, val reference: String) : FlaggedBase(flagged)
