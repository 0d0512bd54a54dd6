@file:JvmName("FragmentComposeViewKt")

package ru.evtatia.sdk.kassa.payments.ui.compose

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/** Whether the context's UI mode is night. */
fun isUiModeDark(context: Context) =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** The kassa screens' theme around content, filling the screen unless it is in a dialog. */
@Composable
fun MoneyPaymentComposeContent(inDialog: Boolean = false, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (isUiModeDark(LocalContext.current)) darkColorScheme() else lightColorScheme()) {
        Surface(modifier = if (inDialog) Modifier else Modifier.fillMaxSize(), content = content)
    }
}
