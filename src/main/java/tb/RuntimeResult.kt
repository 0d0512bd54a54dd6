/*
 * Fixes the result's second type argument to Any, leaving the state type open.
 */
package tb

typealias RuntimeResult<S> = march.RuntimeResult<S, Any>
