/*
 * Names Koin's logger Level enum for use within this package.
 */
package app.injectlog

typealias LogLevel = org.koin.core.logger.Level
