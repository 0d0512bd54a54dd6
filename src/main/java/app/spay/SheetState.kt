/*
 * Immutable wrapper that holds a single SheetStatus value as its state.
 */
package app.spay

data class SheetState(val state: SheetStatus)
