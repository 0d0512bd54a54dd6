package ru.evtatia.sdk.kassa.payments.api

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** Asks whether to bind the social account of provider: confirming opens its sign-in, either button closes. */
@Composable
fun SocialAccountDialog(provider: OauthServiceProvider, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    text = { Text(stringResource(R.string.ym_auth_passport_bind_text, provider.name)) },
    confirmButton = { TextButton({ onConfirm(); onDismiss() }) { Text(stringResource(R.string.ym_auth_passport_bind)) } },
    dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.ym_auth_passport_cancel)) } }
)
