package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hides a sheet (kind 9 the info sheet, 10 the wait sheet), then clears what it showed. */
@OptIn(ExperimentalMaterial3Api::class)
class HideSheetAction(
    val sheetState: SheetState,
    val scope: CoroutineScope,
    val content: MutableState<*>,
    val kind: Int
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        scope.launch { sheetState.hide() }.invokeOnCompletion { (content as MutableState<Any?>).value = null }
        return Unit
    }
}
