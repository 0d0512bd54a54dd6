/*
 * Shows the account's details with a row per offered social provider, plus buttons that only
 * report the user's choice to their callbacks. Notices come from a flow and the newest one is
 * shown. The progress indicator, error and retry appear beside the account content, not in place
 * of it.
 */
package screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.passport.presentation.PassportUiState

/**
 * The passport screen: the account's login, phone and email, a switch per social account the host
 * offers (on when bound), the change actions, "Sign in to another account", "Log out" and close; the
 * last notice shows under them. While loading it shows progress, on an error its text and a retry.
 */
@Composable
fun PassportProfileScreen(
    uiState: PassportUiState,
    notices: Flow<String>,
    availableSocialAccounts: List<OauthServiceProvider>,
    onChangePhone: () -> Unit,
    onChangeEmail: () -> Unit,
    onChangePassword: () -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    onSwitchSocialAccount: (OauthServiceProvider, Boolean) -> Unit,
    onChangeLogin: () -> Unit,
    onLogout: () -> Unit
) {
    // Kept across recompositions. It stays null until the first notice arrives.
    val notice = remember { mutableStateOf<String?>(null) }
    // The collection restarts only when a different notices flow is passed in. Each new string
    // replaces the last, so only the latest notice is shown.
    LaunchedEffect(notices) { notices.collect { notice.value = it } }
    // Scrolling is applied before padding, so the padding scrolls along with the content.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).testTag("passport")) {
        Text(stringResource(R.string.ym_auth_passport_title))
        val account = uiState.account
        if (account != null) {
            // Null fields are skipped, and the rest are shown in the order login, phone, email.
            listOfNotNull(account.login, account.phone, account.email).forEach { Text(it) }
            // There is one row for each offered provider. A bound account whose provider is not in
            // the offered list gets no row.
            availableSocialAccounts.forEach { provider ->
                Row(Modifier.padding(vertical = 4.dp)) {
                    Text(provider.name, Modifier.padding(end = 8.dp))
                    // The switch keeps no state of its own. It flips only when a new uiState
                    // arrives with changed socialAccounts, and it is disabled while loading.
                    Switch(
                        checked = provider in account.socialAccounts,
                        onCheckedChange = { onSwitchSocialAccount(provider, it) },
                        enabled = !uiState.loading,
                        modifier = Modifier.testTag("social_${provider.name}")
                    )
                }
            }
            TextButton(onChangePhone) { Text(stringResource(R.string.ym_auth_passport_change_phone)) }
            TextButton(onChangeEmail) { Text(stringResource(R.string.ym_auth_passport_change_email)) }
            TextButton(onChangePassword) { Text(stringResource(R.string.ym_auth_passport_change_password)) }
            TextButton(onChangeLogin) { Text(stringResource(R.string.ym_auth_passport_change_login)) }
            TextButton(onLogout) { Text(stringResource(R.string.ym_auth_passport_logout)) }
        }
        // Shown together with the account content when both are present.
        if (uiState.loading) CircularProgressIndicator()
        // Shown whenever an error text is set, even while loading.
        uiState.error?.let {
            Text(it)
            Button(onRetry) { Text(stringResource(R.string.ym_auth_passport_retry)) }
        }
        Button(onClose) { Text(stringResource(R.string.ym_auth_close)) }
        // A notice stays visible until the next one replaces it.
        notice.value?.let { Text(it, Modifier.testTag("notice")) }
    }
}
