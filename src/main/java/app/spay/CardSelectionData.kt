/*
 * Single-value wrapper for a CardSelectionMode; data class equality compares only the mode.
 */
package app.spay

data class CardSelectionData(val mode: CardSelectionMode)
