/*
 * Names Koin's logger Level enum for code in this package.
 */
package app.logging

typealias LogLevel = org.koin.core.logger.Level
