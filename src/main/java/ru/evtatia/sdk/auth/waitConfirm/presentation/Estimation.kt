/*
 * Holds the estimated time shown on the wait confirmation screen.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import org.threeten.bp.OffsetDateTime

/**
 * Content of wait confirmation screen.
 */
internal data class Estimation(
    val estimation: OffsetDateTime
) {
    /**
     * Labels the output "Content", not "Estimation".
     */
    override fun toString(): String = "Content(estimation=$estimation)"
}
