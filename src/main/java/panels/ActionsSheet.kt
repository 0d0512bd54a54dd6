/*
 * Draws a modal bottom sheet listing the sheet's actions as text buttons in a padded column.
 * Dismissing the sheet calls onHide.
 */
package panels

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ActionsSheetData

/** The passport's actions sheet: a button per action, which runs it and hides the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionsSheet(sheet: ActionsSheetData, sheetState: SheetState, onHide: () -> Unit) =
    ModalBottomSheet(onDismissRequest = onHide, sheetState = sheetState) {
        Column(Modifier.padding(16.dp)) {
            // Each entry is destructured into a label and an action. A tap runs the action before
            // onHide, so the sheet is hidden even after a quick action.
            sheet.actions.forEach { (label, action) -> TextButton({ action(); onHide() }) { Text(label) } }
        }
    }
