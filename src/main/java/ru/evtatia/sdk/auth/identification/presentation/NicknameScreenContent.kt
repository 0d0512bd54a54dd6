/*
 * Builds the nickname identification screen from two composables that share no state and only
 * forward caller callbacks. The content stacks a headline and a helper text in a scrollable area
 * above a full-width secondary button that calls onRegistrationButtonClick. The top bar shows an
 * uppercase text that calls onBackPressed when tapped.
 */
package ru.evtatia.sdk.auth.identification.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.auth.R

/**
 * Outputs nickname screen content.
 *
 * @param padding content padding.
 * @param onRegistrationButtonClick is invoked when a user taps the secondary button.
 */
@Composable
internal fun NicknameScreenContent(
    padding: PaddingValues,
    onRegistrationButtonClick: () -> Unit
) {
    // fillMaxSize comes before padding, so the column takes the whole area and the caller's insets
    // shrink only the space its children use.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(padding)
    ) {
        // Scrollable texts take the space left above the button
        Column(modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState())
        ) {
            Text(
                modifier = Modifier.padding(horizontal = Theme.dimens.spaceM),
                text = stringResource(R.string.identification_screen_description),
                style = Theme.typography.headline
            )
            // The top spaceS gap separates this helper text from the headline, and its body style
            // is copied with only the color changed to the secondary text color.
            Text(
                modifier = Modifier.padding(
                    start = Theme.dimens.spaceM,
                    end = Theme.dimens.spaceM,
                    top = Theme.dimens.spaceS
                ),
                text = stringResource(R.string.identification_screen_helper_text),
                style = Theme.typography.body.copy(color = Theme.colors.text.secondary)
            )
        }
        // The button sits outside the scrolling column, so it stays visible however long the texts
        // get. Padding comes before fillMaxWidth, so the button fills the width left inside its
        // spaceM side margins.
        SecondaryButton(
            modifier = Modifier
                .padding(
                    top = Theme.dimens.spaceL,
                    bottom = Theme.dimens.spaceM,
                    start = Theme.dimens.spaceM,
                    end = Theme.dimens.spaceM
                )
                .fillMaxWidth(),
            text = stringResource(R.string.identification_screen_secondary_button_text),
            onClick = onRegistrationButtonClick
        )
    }
}

@Composable
internal fun NicknameTopBar(
    onBackPressed: () -> Unit
) {
    TopBarDefault {
        // The interaction source is remembered so it survives recomposition. The unbounded ripple
        // lets the tap effect spread beyond the text bounds, and uppercase() uses the invariant
        // locale.
        Text(
            modifier = Modifier
                .testTag("NicknameScreenTestTags.declineButton")
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = onBackPressed
                ),
            text = stringResource(R.string.payment_authorization_screen_top_bar_headline)
                .uppercase()
        )
    }
}
