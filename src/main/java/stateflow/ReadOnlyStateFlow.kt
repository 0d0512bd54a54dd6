package stateflow

import kotlinx.coroutines.flow.StateFlow

/** The compiled form's name for a read-only state flow (`asStateFlow()`), of any value. */
typealias ReadOnlyStateFlow = StateFlow<Any?>
