/*
 * Shows a profile sheet's title and text in a modal bottom sheet. Dismissing it calls onHide, and
 * the caller's sheetState controls whether it is shown.
 */
package sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.auth.passport.presentation.bottomSheets.ProfileSheetData

/** The passport's profile sheet: its title and text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileSheet(sheet: ProfileSheetData, sheetState: SheetState, onHide: () -> Unit) =
    ModalBottomSheet(onDismissRequest = onHide, sheetState = sheetState) {
        // Title above the text, inset by 16 dp.
        Column(Modifier.padding(16.dp)) { Text(sheet.title); Text(sheet.text) }
    }
