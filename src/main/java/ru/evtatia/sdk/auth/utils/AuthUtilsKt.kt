/*
 * Collects small helpers for the auth and card-unbinding screens: a bounded random-int picker, an
 * Int-to-Long shift, a confirmation-type mapper and Compose UI for a help icon and the unbind-card
 * screen. The screen gets an EventSink view model and sends it an Init event once. It turns the
 * sink's effects into a callback or a snackbar and renders content from its mapped state stream.
 * Precondition helpers throw IllegalArgumentException, IllegalStateException, NullPointerException
 * or IndexOutOfBoundsException with formatted messages. View helpers store a ViewTreeOwner as a
 * view tag and look it up by walking up the view tree.
 */
package ru.evtatia.sdk.auth.utils

import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.c_2
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.YooKassaViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import java.security.SecureRandom
import owner.ViewTreeOwner
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.waitConfirm.presentation.UnbindCardContent
import ru.evtatia.sdk.auth.waitConfirm.presentation.lenientFormat
import ru.evtatia.sdk.kassa.payments.api.model.packageoptions.ConfirmationType as ApiConfirmationType
import ru.evtatia.sdk.kassa.payments.model.CardInfo
import ru.evtatia.sdk.kassa.payments.model.ConfirmationType
import ru.evtatia.sdk.kassa.payments.model.LinkedCard
import ru.evtatia.sdk.kassa.payments.unbind.ui.UnbindCardInitialState
import snackbar.rememberSnackbarController
import theme.YooTheme
import unbind.EventSink
import viewtree.parentInViewTree

/**
 * Picks from the half-open range [from, until) by shifting a zero-based draw; for from=5, until=8,
 * nextInt(3) gives 0..2, so the result is 5..7.
 */
fun SecureRandom.randomIntInRange(from: Int, until: Int): Int = if (until > from) {
    nextInt(until - from) + from
} else {
    throw IllegalArgumentException(IllegalArgumentException("Random range is empty: [$from, $until).").toString())
}

// значение в старших 32 битах, младшие биты нулевые
val Int.highBitsLong: Long get() = (this.toLong() shl 32) or (0L and 0xFFFFFFFF)

/**
 * Only REDIRECT and MOBILE_APPLICATION have counterparts; every other API value becomes UNKNOWN.
 */
fun ApiConfirmationType.toKassaConfirmationType(): ConfirmationType =
    when (this) {
        ApiConfirmationType.REDIRECT -> ConfirmationType.REDIRECT
        ApiConfirmationType.MOBILE_APPLICATION -> ConfirmationType.MOBILE_APPLICATION
        else -> ConfirmationType.UNKNOWN
    }

/**
 * Draws the help icon with an unbounded ripple; when enabled is false, taps are ignored but the
 * icon still shows.
 */
@Composable
fun HelpButton(onClick: () -> Unit, enabled: Boolean) {
    Icon(
        painter = painterResource(R.drawable.uiCommonResIcHelp),
        contentDescription = null,
        modifier = c_2.i(Modifier, YooTheme.dimens.iconSpacing)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                enabled = enabled,
                onClick = onClick
            )
            .testTag("HelpItemTestTags.helpButton"),
        tint = YooTheme.colors.theme.icon.tint
    )
}

/**
 * Wires an EventSink to the unbind UI: Init goes out once, effects become callbacks or snackbars,
 * and states are mapped to UI state.
 */
@Composable
fun UnbindCardScreen(
    card: LinkedCard?,
    cardInfo: CardInfo?,
    viewModelFactory: ViewModelProvider.Factory,
    onUnbindSuccess: (LinkedCard) -> Unit,
    onCloseScreen: () -> Unit
) {
    // Throws if no ViewModelStoreOwner is provided to this composition, so the screen must be
    // hosted under one.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present")
    // The fixed key "UNBIND_CARD" returns the same sink instance for this store owner across
    // recompositions.
    val eventSink = YooKassaViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelFactory)
        .get("UNBIND_CARD", EventSink::class.java) as EventSink
    // инициализация события
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this once when the screen enters composition, not on each
        // recomposition.
        eventSink.event(Event.Init(card, cardInfo))
    }
    val shouldCallUnbindSuccess = remember { mutableStateOf(false) }
    val onEvent = { event: Event -> eventSink.event(event) }

    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val snackbarController = rememberSnackbarController(snackbarHostState)
    // запись подписки на эффекты
    ObserveEffects(eventSink.effects) { effect ->
        when (effect) {
            is Effect.UnbindSuccess -> {
                shouldCallUnbindSuccess.value = true
                // Passes on the card carried by the effect, which may differ from the card
                // parameter.
                onUnbindSuccess(effect.card)
            }
            is Effect.UnbindFailed -> snackbarController.show(context.getString(effect.messageId))
        }
    }

    // Until the sink emits, the content shows UnbindCardInitialState; each later state goes
    // through toUiState.
    UnbindCardContent(
        onCloseScreen,
        onEvent,
        rememberMappedState(eventSink.states, UnbindCardInitialState) { it.toUiState() }.value,
        snackbarHostState,
        snackbarController
    )

    // A system back press closes the screen the same way as the explicit close callback.
    BackHandler {
        onCloseScreen()
    }
}

/**
 * The message is formatted only when the check fails, so a passing check never calls
 * lenientFormat.
 */
inline fun checkArgument(expression: Boolean, errorMessageTemplate: String?, errorMessageArgs: Int) {
    if (!expression) {
        throw IllegalArgumentException(lenientFormat(errorMessageTemplate, errorMessageArgs))
    }
}

inline fun checkArgument(expression: Boolean, errorMessage: String?) {
    if (!expression) {
        throw IllegalArgumentException(errorMessage)
    }
}

inline fun checkArgument(expression: Boolean) {
    if (!expression) {
        throw IllegalArgumentException()
    }
}

inline fun checkArgument(expression: Boolean, errorMessageTemplate: String?, errorMessageArgs: Long) {
    if (!expression) {
        throw IllegalArgumentException(lenientFormat(errorMessageTemplate, errorMessageArgs))
    }
}

inline fun checkArgument(expression: Boolean, errorMessageTemplate: String?, errorMessageArgs: Any?) {
    if (!expression) {
        throw IllegalArgumentException(lenientFormat(errorMessageTemplate, errorMessageArgs))
    }
}

inline fun checkState(expression: Boolean) {
    if (!expression) {
        throw IllegalStateException()
    }
}

/**
 * check throws IllegalStateException; a null errorMessage becomes the text "null".
 */
inline fun checkState(expression: Boolean, errorMessage: String?) {
    check(expression) { errorMessage.toString() }
}

inline fun checkState(expression: Boolean, errorMessageTemplate: String?, errorMessageArgs: Any?) {
    if (!expression) {
        throw IllegalStateException(lenientFormat(errorMessageTemplate, errorMessageArgs))
    }
}

/**
 * A null errorMessage yields the message "null" rather than no message.
 */
inline fun checkNotNull(reference: Any?, errorMessage: String?) {
    if (reference == null) {
        throw NullPointerException(errorMessage.toString())
    }
}

inline fun checkNotNull(reference: Any?, errorMessageTemplate: String?, errorMessageArgs: Any?) {
    if (reference == null) {
        throw NullPointerException(lenientFormat(errorMessageTemplate, errorMessageArgs))
    }
}

/**
 * Valid element indexes are 0 until size; for index 5 and size 5 the message reads "index (5) must
 * be less than size (5)".
 */
inline fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException(
            when {
                index < 0 -> "index ($index) must not be negative"
                // With a negative size and a non-negative index, this throws
                // IllegalArgumentException instead of IndexOutOfBoundsException.
                size < 0 -> throw IllegalArgumentException("negative size: $size")
                else -> "index ($index) must be less than size ($size)" // index >= size
            }
        )
    }
}

/**
 * A position may equal size, as an insertion point; index 3 with size 3 passes.
 */
inline fun checkPositionIndex(index: Int, size: Int) {
    if (index < 0 || index > size) {
        throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
    }
}

/**
 * start is checked first, then end, then their order; start 2, end 1, size 5 fails with "end index
 * (1) must not be less than start index (2)".
 */
inline fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start >= 0 && start <= size) {
        if (end < 0 || end > size) {
            throw IndexOutOfBoundsException(badPositionIndex(end, size, "end index"))
        }

        if (start <= end) {
            return
        }

        throw IndexOutOfBoundsException("end index ($end) must not be less than start index ($start)")
    }

    // Reached only when start is out of range, so its message takes priority even if end is also
    // bad.
    throw IndexOutOfBoundsException(badPositionIndex(start, size, "start index"))
}

/**
 * Called only after a bound check has failed; a negative index is reported first, otherwise the
 * index is taken to exceed size.
 */
fun badPositionIndex(index: Int, size: Int, desc: String?): String = when {
    index < 0 -> "$desc ($index) must not be negative"
    size < 0 -> throw IllegalArgumentException("negative size: $size")
    else -> "$desc ($index) must not be greater than size ($size)" // index > size
}
/**
 * Returns the nearest [ViewTreeOwner] in the ancestors of this view.
 */
fun View.findOwnerInViewAncestors(): ViewTreeOwner? {
    var current: View? = this
    while (current != null) {
        // The safe cast skips tags of any other type, and the walk keeps climbing.
        val tag = current.getTag(R.id.view_owner) as? ViewTreeOwner
        if (tag != null) {
            return tag
        }
        // When the parent is not a View, current becomes null and the loop ends with null.
        current = current.parentInViewTree() as? View
    }
    return null
}

/**
 * Only annotations declared on this class are checked, and they are matched by class name.
 */
fun Class<*>.isKotlinClass(): Boolean =
    this.declaredAnnotations.any { it.annotationClass.java.name == "kotlin.Metadata" }

fun View.setOwnerTag(owner: ViewTreeOwner?) {
    // Uses the same R.id.view_owner key that findOwnerInViewAncestors reads; passing null clears
    // the owner.
    setTag(R.id.view_owner, owner)
}
