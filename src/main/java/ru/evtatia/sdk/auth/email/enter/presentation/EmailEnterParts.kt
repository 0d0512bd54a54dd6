/*
 * Draws the email entry's pieces from values the caller passes in. These are a top bar whose arrow
 * calls onBack, a text field that writes each change into the shared email state before reporting
 * it, and a button with an optional progress indicator. The field and the button both lock while a
 * request is in progress.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.auth.R

/** The email entry's top bar with its back button. */
@Composable
internal fun TopBar(onBack: () -> Unit) {
    // The title is empty, and the arrow has no content description.
    TopAppBar(title = {}, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, null) } })
}

/** The email field: email holds what is typed, onEmailChanged hears each change. */
@Composable
internal fun Body(content: EmailEnterContent2, email: MutableState<String>, onEmailChanged: (String) -> Unit) {
    Column(Modifier.padding(horizontal = 16.dp)) {
        // The field shows email.value, not the store's state, so the value must be written here or
        // typed text would not appear.
        OutlinedTextField(
            value = email.value,
            onValueChange = {
                email.value = it
                onEmailChanged(it)
            },
            label = { Text("Email") },
            enabled = !content.isProgress,
            isError = content.error != null,
            modifier = Modifier.fillMaxWidth().testTag("email")
        )
        // The error text appears only while content.error is non-null, matching the field's
        // isError.
        content.error?.let { Text(it, color = MaterialTheme.colors.error) }
    }
}

/** The email entry's button, enabled for a valid email, with the progress of a request. */
@Composable
internal fun Action(isEnabled: Boolean, isProgress: Boolean, onActionClick: () -> Unit) {
    Column(Modifier.padding(16.dp)) {
        if (isProgress) CircularProgressIndicator(Modifier.testTag("progress"))
        // Both checks are needed: a valid email still cannot be sent again while isProgress is
        // true.
        Button(onClick = onActionClick, enabled = isEnabled && !isProgress, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.ym_auth_continue))
        }
    }
}
