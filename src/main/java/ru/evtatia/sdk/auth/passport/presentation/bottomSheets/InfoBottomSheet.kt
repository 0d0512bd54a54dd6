/*
 * Draws an info sheet: a modal bottom sheet with a title, a text and a close button, composed
 * through composed with the Composer passed in.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import R.composed
import ru.evtatia.sdk.auth.R

/** What an info sheet says. */
data class BottomSheetContent(val title: String, val text: String)

/** A sheet with content's title and text and a close button (onHide); messages is where its notices go. */
@OptIn(ExperimentalMaterial3Api::class)
fun InfoBottomSheet(
    content: BottomSheetContent,
    sheetState: SheetState,
    messages: Any?,
    onHide: Function0<*>,
    composer: Composer,
    changed: Int
) = composed(composer) {
    /**
     * Swiping, tapping outside and the close button all end in onHide, so the caller hides the
     * sheet in one place.
     */
    ModalBottomSheet(onDismissRequest = { onHide() }, sheetState = sheetState) {
        // Tagged "info" so UI tests can find the sheet's column.
        Column(Modifier.padding(16.dp).testTag("info")) {
            Text(content.title, style = MaterialTheme.typography.h6)
            Text(content.text)
            TextButton(onClick = { onHide() }) { Text(stringResource(R.string.ym_auth_close)) }
        }
    }
}
