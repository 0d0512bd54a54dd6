/*
 * Names the store's context type and its argument holder for this package.
 */
package store

typealias RuntimeContext = tb.t_2
typealias ArgumentHolder = march.ArgumentHolder<*>
