/*
 * A short alias for march.ArgumentHolder of any type.
 */
package args

typealias ArgumentHolder = march.ArgumentHolder<*>
