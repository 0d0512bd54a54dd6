@file:OptIn(ExperimentalMaterial3Api::class)

package sheet

import androidx.compose.material3.ExperimentalMaterial3Api

/** The state of a modal bottom sheet (Material 3), which shows, hides and tells whether it is open. */
typealias LifecycleGuard = androidx.compose.material3.SheetState
