package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.MutableSharedFlow

/** The profile sheet: a title and a text. */
data class ProfileSheetData(val title: String, val text: String)

/** The actions sheet: each action's label and what it does. */
data class ActionsSheetData(val actions: List<Pair<String, () -> Unit>>)

/** The info sheet: a title and a text. */
data class InfoSheetData(val title: String, val text: String)

/** The form sheet: a title, the field's label and what the value typed is sent to. */
data class FormSheetData(val title: String, val label: String, val onSubmit: (String) -> Unit)

/** Asks for one value (sheet); notices is where the passport's notices go. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormSheet(sheet: FormSheetData, sheetState: SheetState, notices: MutableSharedFlow<String>, onHide: () -> Unit) =
    ModalBottomSheet(onDismissRequest = onHide, sheetState = sheetState) {
        val value = remember { mutableStateOf("") }
        Column(Modifier.padding(16.dp)) {
            Text(sheet.title)
            OutlinedTextField(value.value, { value.value = it }, label = { Text(sheet.label) })
            Button({ sheet.onSubmit(value.value); onHide() }) { Text(sheet.title) }
        }
    }
