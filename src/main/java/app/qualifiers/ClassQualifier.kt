/*
 * Another name for Koin's TypeQualifier, which qualifies by class.
 */
package app.qualifiers

typealias ClassQualifier = org.koin.core.qualifier.TypeQualifier
