package ru.fp.sdk.corext

import kotlinx.coroutines.flow.Flow

/**
 * The controller whose events the component holder handles.
 */
interface z0_2 {
    val events: Flow<e4_2>
}
