/*
 * Renders the screen shown when an OAuth error reports that no account is connected for a service,
 * and offers two actions: enroll or log in. The class is built with the error, an optional remote
 * config, a content state, two click callbacks and a resolver for the service's display name.
 * Content lays out a scrollable title, an optional service icon and body text, then two full-width
 * buttons below them. Each label comes from the remote config when both the config and that field
 * are non-null, and from a string resource otherwise. The two buttons are cross-linked through the
 * state flags, so progress on one action disables the other button.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import buttons.OutlinedTextButton
import buttons.TextLinkButton
import items.ServiceIcon
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.utils.ErrorMessageResolver
import ru.evtatia.sdk.auth.utils.contentScroll
import ru.evtatia.sdk.auth.utils.rememberContentScrollState
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import theme.colors
import theme.dimens
import theme.typography

/**
 * Holds everything Content reads. When remoteConfig is null, every label falls back to a bundled
 * string resource.
 */
internal class OauthNotFoundContent(
    private val remoteConfig: RemoteConfig?,
    private val state: ContentState,
    private val onEnrollmentClick: () -> Unit,
    private val onLoginClick: () -> Unit,
    private val serviceNameProvider: ErrorMessageResolver,
    private val error: ErrorOauthAccountNotConnected,
) {

    @Composable
    fun Content(
        padding: PaddingValues,
    ) {
        // The resolved name feeds the title, the body and the icon title, so all three show the
        // same provider name.
        val service = error.service
        val serviceName = serviceNameProvider.getServiceName(service)
        // Only SBER, VK and ESIA map to a drawable. Any other provider gives null, and the icon
        // block below is skipped entirely.
        @DrawableRes
        val icon = when (error.service) {
            OauthServiceProvider.SBER -> R.drawable.ym_ic_sber_40_brand
            OauthServiceProvider.VK -> R.drawable.ym_ic_vkid_ok_24_vk_brand
            OauthServiceProvider.ESIA -> R.drawable.ym_ic_gosuslugi_24_gosuslugi_brand
            else -> null
        }
        // The inner column gets weight 1f, so it takes all height the buttons don't use and keeps
        // both buttons at the bottom of the padded area.
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
        ) {
            // Scrollable area above the buttons
            Column(
                modifier = Modifier.weight(1f).contentScroll(rememberContentScrollState()),
            ) {
                // A non-null remote title is shown as-is, with no service name inserted. Only the
                // resource fallback formats serviceName into the text.
                val title = remoteConfig?.oauthNotFoundTitle ?: stringResource(
                    id = R.string.evtatia_auth_oauth_not_found_screen_title,
                    serviceName,
                )
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = dimens.spacing),
                    style = typography.title,
                )
                if (icon != null) {
                    // The subtitle prefers the error's phone, then its email, and is an empty
                    // string when both are null.
                    ServiceIcon(
                        title = serviceName,
                        subtitle = error.phone ?: error.email ?: "",
                        modifier = Modifier.padding(top = dimens.spacing),
                        icon = painterResource(icon),
                        shape = IconShapeType.CIRCLE,
                    )
                }
                // This uses the same fallback as the title: remote text verbatim, or the resource
                // formatted with serviceName.
                val text = remoteConfig?.oauthNotFoundText ?: stringResource(
                    id = R.string.evtatia_auth_oauth_not_found_screen_text,
                    serviceName,
                )
                Text(
                    text = text,
                    modifier = Modifier.padding(
                        start = dimens.spacing,
                        top = dimens.spacing,
                        end = dimens.spacing,
                    ),
                    style = typography.body.copy(color = colors.text.secondary),
                )
            }
            val enrollmentTitle = remoteConfig?.oauthNotFoundEnrollmentTitle ?: stringResource(
                id = R.string.evtatia_auth_oauth_not_found_screen_enrollment_button_title
            )
            // Progress follows isRegistrationProgress and enablement follows the opposite flag.
            // For example, isLoginProgress = true passes isEnabled = false here while the login
            // button shows progress.
            TextLinkButton(
                text = enrollmentTitle,
                modifier = Modifier
                    .padding(start = dimens.spacing, end = dimens.spacing, bottom = dimens.spacing)
                    .fillMaxWidth(),
                isProgress = state.isRegistrationProgress,
                isEnabled = !state.isLoginProgress,
                onClick = onEnrollmentClick,
            )
            val loginTitle = remoteConfig?.oauthNotFoundLoginTitle ?: stringResource(
                id = R.string.evtatia_auth_oauth_not_found_screen_login_button_title
            )
            // This mirrors the enrollment button. It gets isEnabled = false while registration is
            // in progress, so each button is disabled during the other's action.
            OutlinedTextButton(
                text = loginTitle,
                modifier = Modifier
                    .padding(start = dimens.spacing, end = dimens.spacing, bottom = dimens.spacing)
                    .fillMaxWidth(),
                isProgress = state.isLoginProgress,
                isEnabled = !state.isRegistrationProgress,
                onClick = onLoginClick,
            )
        }
    }
}
