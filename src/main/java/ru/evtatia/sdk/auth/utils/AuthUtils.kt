/*
 * Helpers for an SMS code confirmation flow plus small utilities, all reached through a companion
 * whose members are static for Java callers. ConfirmScreen builds a Scaffold and hands
 * state.content to SmsConfirmBody, which composes TitleText, the code input, DescriptionText,
 * ErrorText, a resend button and LoadingIndicator. User actions travel back up only through the
 * callback lambdas, and one ScrollState is shared between the body and the top bar. The require*
 * readers fetch saved values from a Bundle and end in throwMissingSavedState when a key is absent.
 * The rest stand alone: a mailto launcher, an amount converter, numeric clamps, range builders and
 * a scroll modifier.
 */
package ru.evtatia.sdk.auth.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.overscroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import components.ThemeTokens
import db.CodeInput
import host.NoticeList
import host.ViewHost
import notice.Notice
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.kassa.payments.checkoutParameters.Amount
import ru.evtatia.sdk.kassa.payments.threeDS.ThreeDsNavigationContent
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmContent
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmState
import ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui.SmsConfirmTopBar
import snackbar.NoticeSnackbarHost
import snackbar.rememberNoticeHandler
import theme.LocalColors
import theme.LocalDimens
import theme.LocalTypography

/**
 * Abstract holder for the shared helpers; its only instance member is matches, which subclasses
 * must supply.
 */
public abstract class AuthUtils {

    /**
     * Every member here is annotated JvmStatic, so Java code can call them as static methods of
     * AuthUtils without going through the Companion field.
     */
    public companion object {

        /**
         * Builds a half-open range as a closed IntRange, so start 2 and endExclusive 5 give 2..4.
         * If endExclusive is Int.MIN_VALUE, subtracting one would wrap to Int.MAX_VALUE and
         * produce a huge range, so EMPTY is returned instead. When endExclusive is at or below
         * start, start..(endExclusive - 1) is already empty.
         */
        @JvmStatic
        public fun rangeUntil(start: Int, endExclusive: Int): IntRange {
            return if (endExclusive <= Int.MIN_VALUE) IntRange.EMPTY else start..(endExclusive - 1)
        }

        /**
         * Opens the default handler for a mailto URI built from email. If no activity can handle
         * ACTION_SENDTO, the exception is caught and an error notice is shown through host
         * instead; any other exception still propagates.
         */
        @JvmStatic
        public suspend fun openMailto(
            context: Context,
            email: String,
            host: ViewHost
        ) {
            try {
                val uri = buildString {
                    append("mailto:")
                    append(email)
                    // no query parameters are set, so only the "?" prefix is appended
                    append(
                        listOfNotNull<String>(null, null)
                            .joinToString(separator = "&", prefix = "?")
                    )
                }

                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                // The message comes from a string resource referenced by its numeric id and
                // resolved against context at the moment of failure.
                host.show(Notice.error(context.getString(2131951772)))
            }
        }

        /**
         * Converts the API model amount into the checkout Amount: value goes through toBigDecimal
         * and currency is copied unchanged. Because this extension is declared inside the
         * companion, Kotlin callers need the companion in scope, for example by importing the
         * member, to use it.
         */
        @JvmStatic
        public fun ru.evtatia.sdk.kassa.payments.api.model.packageoptions.Amount.toAmount(): Amount =
            Amount(
                value = this.value.toBigDecimal(),
                currency = this.currency
            )

        /**
         * Shows error centred in the error text colour, cut to two lines with an ellipsis. A null
         * error composes nothing, so no top spacing is reserved for it.
         */
        @Composable
        @JvmStatic
        public fun ErrorText(error: String?) {
            if (error == null) {
                return
            }

            Text(
                    text = error,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = LocalDimens.current.errorTopSpacing)
                            .testTag("SmsConfirmTestTags.codeErrorText"),
                    color = LocalColors.current.text.error,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalTypography.current.body
            )
        }

        /**
         * Draws a top bar icon from a drawable id, tinted from a colour id. A click goes straight
         * to onNavigationClick, and hasBackPress is only forwarded to ThreeDsNavigationContent
         * inside the icon's content slot.
         */
        @Composable
        @JvmStatic
        public fun NavigationButton(
            onNavigationClick: () -> Unit,
            hasBackPress: Boolean,
        ) {
            val icon = painterResource(2131231502)

            ThemeTokens.TopAppBarIcon(
                icon = icon,
                onClick = onNavigationClick,
                content = { ThreeDsNavigationContent(hasBackPress = hasBackPress) },
                tint = colorResource(2131099709)
            )
        }


        /**
         * Top-level screen that remembers its own snackbar state and notice handler and shows
         * entries from notices through them. It passes state to the top bar and state.content to
         * SmsConfirmBody. imePadding keeps the layout above the soft keyboard.
         */
        @Composable
        @JvmStatic
        public fun ConfirmScreen(
            state: SmsConfirmState,
            notices: NoticeList,
            onBack: () -> Unit,
            onReload: () -> Unit,
            onValueChange: (String) -> Unit,
            onHelpClick: () -> Unit,
        ) {
            // Remembered so the snackbar queue survives recomposition; a fresh SnackbarHostState
            // on each recomposition would drop notices that are being shown.
            val snackbarHostState = remember { SnackbarHostState() }
            val noticeHandler = rememberNoticeHandler(snackbarHostState)
            // The same ScrollState drives the body's verticalScroll and feeds isScrolled, which is
            // how the top bar learns the content has moved.
            val scrollState = rememberScrollState()
            // derivedStateOf turns the pixel offset into a Boolean, so readers of isScrolled
            // recompose only when it flips between offset 0 and a positive offset, not on every
            // scrolled pixel.
            val isScrolled = remember { derivedStateOf { scrollState.value > 0 } }

            // Each notice passed out of ObserveNotices goes to noticeHandler.show, which shares
            // snackbarHostState with the NoticeSnackbarHost rendered in the snackbarHost slot.
            ObserveNotices(notices) { notice -> noticeHandler.show(notice) }
            Scaffold(
                modifier = Modifier.imePadding(),
                topBar = {
                    SmsConfirmTopBar(
                        state = state,
                        isScrolled = isScrolled.value,
                        onBack = onBack,
                        onHelpClick = onHelpClick,
                    )
                },
                snackbarHost = {
                    NoticeSnackbarHost(
                        hostState = snackbarHostState,
                        noticeHandler = noticeHandler,
                    )
                },
                backgroundColor = LocalColors.current.theme.background,
                content = {
                    SmsConfirmBody(
                        scrollState = scrollState,
                        uiState = state.content,
                        onValueChange = onValueChange,
                        onReloadConfirmationPageClick = onReload,
                    )
                },
            )
        }

        /**
         * Scrollable body of the confirmation screen, where every control reads from uiState. Both
         * the code input and the resend button are disabled while loadingShowed is true, so no new
         * code entry or resend can start during a load.
         */
        @Composable
        @JvmStatic
        public fun SmsConfirmBody(
            scrollState: ScrollState,
            uiState: SmsConfirmContent,
            onValueChange: (String) -> Unit,
            onReloadConfirmationPageClick: () -> Unit,
        ) {
            // The outer column holds two children, the input block and the resend button. It
            // scrolls as a whole through scrollState, the same state ConfirmScreen reads for
            // isScrolled.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(horizontal = LocalDimens.current.spacing),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Column {
                    TitleText(stringResource(R.string.enter_confirmation_code))

                    // with(uiState) lets inputValue, codeLength, loadingShowed, phoneNumber and
                    // error be read as bare names from SmsConfirmContent.
                    with(uiState) {
                        // The input's length comes from codeLength, and each edit is forwarded to
                        // onValueChange with the new text.
                        CodeInput(
                                value = inputValue,
                                modifier = Modifier
                                        .padding(top = LocalDimens.current.codeTopSpacing)
                                        .testTag("SmsConfirmTestTags.smsCodeInput"),
                                length = codeLength,
                                enabled = !loadingShowed,
                                onValueChange = { onValueChange(it) },
                        )
                        // phoneNumber fills the format argument of the description string.
                        DescriptionText(stringResource(R.string.sms_confirm_description, phoneNumber))
                        ErrorText(
                                error = error
                        )
                    }
                }

                // The text ids are numeric resource ids, and resendMoreNotice and enabled come
                // from uiState. A click calls onReloadConfirmationPageClick, which ConfirmScreen
                // wires to onReload.
                ResendButton(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = LocalDimens.current.spacing)
                                .testTag("SmsConfirmTestTags.resendSmsButton"),
                        textId = 2131952855,
                        timerTextId = 2131952856,
                        resendMoreNotice = uiState.resendMoreNotice,
                        enabled = !uiState.loadingShowed,
                        onClick = onReloadConfirmationPageClick,
                )
            }

            // Emitted after the scrolling column rather than inside it, so the spinner is not part
            // of the scrolled content.
            LoadingIndicator(isLoading = uiState.loadingShowed)
        }

        /**
         * Composes nothing when isLoading is false; otherwise a full-size Box centres a spinner
         * tinted with the theme tint.
         */
        @Composable
        @JvmStatic
        public fun LoadingIndicator(
            isLoading: Boolean,
        ) {
            if (isLoading) {
                Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                            modifier = Modifier,
                            color = LocalColors.current.theme.tint,
                    )
                }
            }
        }

        /**
         * Secondary-coloured, centred text below the input, limited to two lines with an ellipsis.
         */
        @Composable
        @JvmStatic
        public fun DescriptionText(
            text: String,
        ) {
            Text(
                    text = text,
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = LocalDimens.current.descriptionTopSpacing)
                            .testTag("SmsConfirmTestTags.descriptionText"),
                    color = LocalColors.current.text.secondary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LocalTypography.current.body
            )
        }

        /**
         * Centred title in the title1 style with no line limit, so long titles wrap instead of
         * being cut.
         */
        @Composable
        @JvmStatic
        public fun TitleText(
            text: String,
        ) {
            Text(
                    text = text,
                    modifier = Modifier
                            .fillMaxWidth()
                            .testTag("SmsConfirmTestTags.titleText"),
                    color = LocalColors.current.text.primary,
                    textAlign = TextAlign.Center,
                    style = LocalTypography.current.title1
            )
        }

        /**
         * Caps the value at 60_000 and passes anything smaller through unchanged: 90_000 gives
         * 60_000, 45 gives 45, and negative values stay negative.
         */
        @JvmStatic
        public fun limitTimeout(secUntilUnblock: Long): Long =
            if (secUntilUnblock > 60_000L) 60_000L else secUntilUnblock

        /**
         * Clamps value into minimumValue..maximumValue and rejects an inverted range with
         * IllegalArgumentException. For 5.0 in 0.0..3.0 the result is 3.0. A NaN value fails both
         * comparisons and comes back as NaN.
         */
        @JvmStatic
        public fun coerceIn(
            value: Double,
            minimumValue: Double,
            maximumValue: Double,
        ): Double {
            if (minimumValue > maximumValue) throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Float version of the clamp with the same checks: -1f in 0f..1f gives 0f, and NaN passes
         * through as in the Double version.
         */
        @JvmStatic
        public fun coerceIn(
            value: Float,
            minimumValue: Float,
            maximumValue: Float,
        ): Float {
            if (minimumValue > maximumValue) throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Int version: 7 in 1..10 crosses neither bound and comes back as 7, while equal bounds
         * such as 4..4 always give 4.
         */
        @JvmStatic
        public fun coerceIn(
            value: Int,
            minimumValue: Int,
            maximumValue: Int,
        ): Int {
            if (minimumValue > maximumValue) throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Long version with the same rules, so 100L in 0L..50L gives 50L.
         */
        @JvmStatic
        public fun coerceIn(
            value: Long,
            minimumValue: Long,
            maximumValue: Long,
        ): Long {
            if (minimumValue > maximumValue) throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Reads a Double saved under key. When the value cannot be confirmed, it ends in
         * throwMissingSavedState, which must be typed Nothing because it ends the function without
         * a return. Double.MIN_VALUE is the smallest positive double, not the most negative one,
         * and serves only as an unlikely marker.
         */
        @JvmStatic
        public fun requireDouble(bundle: Bundle, key: String): Double {
            val defaultValue = Double.MIN_VALUE
            // If the key is absent, this read gives MIN_VALUE and the second read gives MAX_VALUE,
            // so control reaches the throw. A stored MIN_VALUE is returned by both reads and is
            // kept. Any other stored value returns at the first comparison.
            val value = bundle.getDouble(key, defaultValue)

            // a second read with another default tells a stored sentinel apart from a missing key
            if (value != defaultValue || bundle.getDouble(key, Double.MAX_VALUE) != Double.MAX_VALUE) {
                return value
            }

            // Reached only when both reads returned their own defaults.
            throwMissingSavedState(key)
        }

        /**
         * Float counterpart of requireDouble, using Float.MIN_VALUE and Float.MAX_VALUE as the two
         * defaults.
         */
        @JvmStatic
        public fun requireFloat(bundle: Bundle, key: String): Float {
            val defaultValue = Float.MIN_VALUE
            val value = bundle.getFloat(key, defaultValue)

            // a second read with another default tells a stored sentinel apart from a missing key
            if (value != defaultValue || bundle.getFloat(key, Float.MAX_VALUE) != Float.MAX_VALUE) {
                return value
            }

            throwMissingSavedState(key)
        }

        /**
         * Int counterpart. Int.MIN_VALUE is the most negative Int, and a stored Int.MIN_VALUE is
         * still returned thanks to the second read with Int.MAX_VALUE.
         */
        @JvmStatic
        public fun requireInt(bundle: Bundle, key: String): Int {
            val defaultValue = Int.MIN_VALUE
            val value = bundle.getInt(key, defaultValue)

            // a second read with another default tells a stored sentinel apart from a missing key
            if (value != defaultValue || bundle.getInt(key, Int.MAX_VALUE) != Int.MAX_VALUE) {
                return value
            }

            throwMissingSavedState(key)
        }

        /**
         * Long counterpart, with Long.MIN_VALUE and Long.MAX_VALUE as the two defaults.
         */
        @JvmStatic
        public fun requireLong(bundle: Bundle, key: String): Long {
            val defaultValue = Long.MIN_VALUE
            val value = bundle.getLong(key, defaultValue)

            // a second read with another default tells a stored sentinel apart from a missing key
            if (value != defaultValue || bundle.getLong(key, Long.MAX_VALUE) != Long.MAX_VALUE) {
                return value
            }

            throwMissingSavedState(key)
        }

        /**
         * Object-typed readers need no sentinel: a null from the getter counts as missing, so a
         * key stored with an explicit null also ends in throwMissingSavedState.
         */
        @JvmStatic
        public fun requireBundle(bundle: Bundle, key: String): Bundle {
            return bundle.getBundle(key) ?: throwMissingSavedState(key)
        }

        /**
         * Returns the list of Bundles stored under key; null from either getter counts as missing.
         */
        @JvmStatic
        public fun requireParcelableList(bundle: Bundle, key: String): ArrayList<Bundle> {
            val clazz = Bundle::class.java
            // API 34 and later use the class-typed overload; older levels have only the untyped
            // getter, which newer SDKs mark deprecated.
            val list = if (Build.VERSION.SDK_INT >= 34) {
                bundle.getParcelableArrayList(key, clazz)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelableArrayList<Bundle>(key)
            }
            return list ?: throwMissingSavedState(key)
        }

        /**
         * A missing key and an explicit null string both end in throwMissingSavedState.
         */
        @JvmStatic
        public fun requireString(bundle: Bundle, key: String): String {
            return bundle.getString(key) ?: throwMissingSavedState(key)
        }

        /**
         * Same rule for a string array: a null result is treated as missing.
         */
        @JvmStatic
        public fun requireStringArray(bundle: Bundle, key: String): Array<String> {
            return bundle.getStringArray(key) ?: throwMissingSavedState(key)
        }

        /**
         * True only when the key exists and maps to null. A missing key gives false, which lets
         * callers tell a stored null apart from an absent entry.
         */
        @JvmStatic
        public fun hasNullValue(bundle: Bundle, key: String): Boolean {
            @Suppress("DEPRECATION")
            return bundle.containsKey(key) && bundle.get(key) == null
        }

        /**
         * Applies clipping, overscroll and scrollable to the receiver. The single overscrollEffect
         * instance goes both to overscroll, which draws it, and to scrollable, which drives it
         * from the gesture, so the drawn effect matches the scroll. flingBehavior and
         * interactionSource are passed to scrollable as given, null included.
         */
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        @JvmStatic
        public fun Modifier.scrollableWithFling(
            state: ScrollableState,
            orientation: Orientation,
            enabled: Boolean,
            flingBehavior: FlingBehavior?,
            interactionSource: MutableInteractionSource?,
        ): Modifier {
            val overscrollEffect = ScrollableDefaults.overscrollEffect()
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            // scrolling is reversed except for horizontal scrolling in right-to-left layouts
            val reverseDirection = when (orientation) {
                Orientation.Vertical -> true
                Orientation.Horizontal -> !isRtl
            }
            return this
                .clipScrollableContainer(orientation)
                .overscroll(overscrollEffect)
                .scrollable(
                    state = state,
                    orientation = orientation,
                    overscrollEffect = overscrollEffect,
                    enabled = enabled,
                    reverseDirection = reverseDirection,
                    flingBehavior = flingBehavior,
                    interactionSource = interactionSource,
                )
        }

        /**
         * Rebuilds the receiver as a progression with the given step size. (1..10).step(3) yields
         * 1, 4, 7, 10, while (1..9).step(3) yields 1, 4, 7, because fromClosedRange trims the last
         * element to one reachable from first. A zero or negative step is rejected.
         */
        @JvmStatic
        public fun IntRange.step(step: Int): IntProgression {
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            // An IntRange's own step is always 1, so the positive step argument is used as given.
            return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
        }
    }

    /**
     * Abstract predicate on a single character that each concrete subclass must implement.
     */
    public abstract fun matches(c: Char): Boolean
}
