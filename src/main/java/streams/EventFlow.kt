/*
 * Gives this package the flows package's EventFlow under the same name.
 */
package streams

typealias EventFlow = flows.EventFlow
