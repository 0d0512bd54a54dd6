/*
 * A ViewModel that only holds the SavedStateHandle it was created with.
 */
package app.navigation2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class HandleViewModel(val handle: SavedStateHandle) : ViewModel()
