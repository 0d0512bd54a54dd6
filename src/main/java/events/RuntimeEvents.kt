/*
 * Lets code in the events package use runtime.RuntimeEvents by its short name.
 */
package events

typealias RuntimeEvents = runtime.RuntimeEvents
