/*
 * Shows a Material 3 modal bottom sheet that lists countryCallingCodes in their given order inside
 * a vertically scrolling column, run in the caller's composition through composed. Each row's text
 * joins options.nameOf(code) with a plus sign and the code's callingCode. Tapping a row calls only
 * onSelect with that code, and onDismiss runs on the sheet's dismiss request.
 */
@file:JvmName("CountrySheet")

package U3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import R.composed
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.auxToken.impl.CountryCodeOptions

/**
 * The sheet of the countries a phone may be of: each row names a country and its calling code,
 * selected marks the current one, onSelect takes the one tapped, onDismiss closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun countrySheet(
    options: CountryCodeOptions,
    countryCallingCodes: List<CountryCallingCode>,
    selected: CountryCallingCode,
    onSelect: o8.j,
    sheetState: SheetState,
    onDismiss: Function0<*>,
    composer: Composer,
    changed: Int
) = composed(composer) {
    // The wrapping lambda lets a Function0 of any result type serve as the () -> Unit dismiss
    // callback.
    ModalBottomSheet(onDismissRequest = { onDismiss() }, sheetState = sheetState) {
        Column(Modifier.testTag("countries").verticalScroll(rememberScrollState())) {
            for (code in countryCallingCodes) {
                // The mark is chosen by equals against selected, so every row equal to selected
                // gets the check mark.
                val mark = if (code == selected) " ✓" else ""
                // For a code with callingCode 7 that equals selected, the row reads as its name
                // followed by "+7 ✓". The row's test tag is country_ followed by its countryCode.
                Text(
                    "${options.nameOf(code)} +${code.callingCode}$mark",
                    Modifier.fillMaxWidth().clickable { onSelect(code) }.padding(16.dp).testTag("country_${code.countryCode}")
                )
            }
        }
    }
}
