/*
 * Data-class result wrapping a FeatureFailure rather than a Failure.
 */
package ru.evtatia.sdk.auth.password.enter

import ru.evtatia.sdk.auth.api.model.FeatureFailure

internal data class PasswordRecoveryTechnicalFailure(
    val failure: FeatureFailure
) : PasswordEnterResult()
