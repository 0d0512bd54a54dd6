/*
 * Stateless helpers for the auth screens, placed in a companion with @JvmStatic so Java callers
 * reach them as static methods. They read device build fields, lay out a Compose screen that shows
 * notices from a flow, adjust classic Views (keyboard, snackbar, visibility), compute HMAC-SHA256,
 * wait for a pointer event, pack typed pairs into a Bundle, guard scrolling layouts against
 * unbounded constraints, and add action arguments to an ArgumentHolder. ScreenWithNotices is the
 * only piece with state, and that state lives in the composition through remember. Each
 * ArgumentHolder helper does nothing but add one argument object to holder.arguments.
 */
package ru.evtatia.sdk.auth.utils

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastAll
import args.ActionArgument
import args.ArgumentHolder
import args.WrappedActionArgument
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import march.Command
import modifiers.systemBarsPadding
import noticehost.rememberNoticeController
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.two_fa.entryPoint.presentation.ui.TwoFaEntryPointUi
import theme.LocalYooColors

/**
 * Subclasses supply items; every helper lives in the companion.
 */
abstract class UiHelpers {

    abstract val items: List<*>

    companion object {

        // The seven Build fields are joined with no separator, so field boundaries cannot be
        // recovered from the result.
        @JvmStatic
        fun deviceInfo(): String =
            "${Build.BOARD}${Build.BRAND}${Build.DEVICE}${Build.DISPLAY}${Build.MANUFACTURER}${Build.MODEL}${Build.PRODUCT}"

        @Composable
        @JvmStatic
        fun ScreenWithNotices(
            state: TwoFaEntryPointUi,
            notices: Flow<*>,
            onBack: () -> Unit
        ) {
            // remember keeps one SnackbarHostState across recompositions; the same instance goes
            // to the notice controller and to the snackbar host, so what the controller shows
            // appears in this Scaffold.
            val snackbarHostState = remember { SnackbarHostState() }
            val noticeController = rememberNoticeController(snackbarHostState)
            // Keyed on noticeController, the lambda is rebuilt only when the controller changes,
            // so NoticesEffect gets the same callback instance between recompositions.
            val onNotice = remember<suspend (Any?) -> Unit>(noticeController) {
                { notice -> noticeController.show(notice) }
            }
            NoticesEffect(notices, onNotice)

            Scaffold(
                modifier = Modifier.systemBarsPadding(),
                topBar = { NoticesTopBar(onBack = onBack) },
                snackbarHost = { NoticesSnackbarHost(snackbarHostState, noticeController) },
                backgroundColor = LocalYooColors.current.background.primary
            ) {
                NoticesContent(state)
            }
        }

        @JvmStatic
        fun View.hideKeyboard() {
            // Both the context and the cast are nullable, so a missing input method manager skips
            // hiding; isActive limits the call to when an input method is active.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm?.isActive == true) {
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }

        @JvmStatic
        fun showSnackbar(view: View, message: String, color: Int) {
            // LENGTH_SHORT lets the snackbar dismiss itself after a short time without any action.
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            // Elevation and message text color come from fixed resource ids, while the background
            // uses the caller's color.
            snackbar.view.elevation = view.resources.getDimension(2131166326)
            // If the layout has no view with R.id.message, the safe call leaves the text color
            // unchanged.
            snackbar.view.findViewById<TextView>(R.id.message)?.setTextColor(snackbar.context.getColor(2131099729))
            // color must be a color resource id, because it is resolved with getColor; a raw ARGB
            // value fails that lookup with Resources.NotFoundException.
            snackbar.view.setBackgroundColor(snackbar.view.context.getColor(color))

            snackbar.show()
        }

        @JvmStatic
        fun View.setVisible(isVisible: Boolean) {
            // GONE removes the view from layout, so its siblings reflow into the freed space;
            // INVISIBLE would have kept its space.
            visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        @JvmStatic
        fun hmacSha256(key: ByteArray, data: ByteArray): ByteArray {
            return try {
                // A new Mac per call avoids sharing one across threads; the result of HmacSHA256
                // is always 32 bytes.
                val mac = Mac.getInstance("HmacSHA256")
                val secretKeySpec = SecretKeySpec(key, "HmacSHA256")
                mac.init(secretKeySpec)
                mac.doFinal(data)
            } catch (e: Exception) {
                // Checked crypto exceptions such as NoSuchAlgorithmException and
                // InvalidKeyException become an unchecked IllegalStateException that keeps the
                // original message and cause.
                throw IllegalStateException(e.message, e)
            }
        }

        // Waits for an event with the secondary button pressed where every change has just gone down
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitAllReady(): PointerInputChange {
            var event: PointerEvent
            do {
                // Events that fail the condition are skipped without being consumed here; the loop
                // ends only on a matching event or when the coroutine is cancelled.
                event = awaitPointerEvent(PointerEventPass.Main)
            } while (!(event.buttons.isSecondaryPressed &&
                        event.changes.fastAll { !it.isConsumed && !it.previousPressed && it.pressed })
            )
            // Only the first change of the matching event is returned; any other pointers in that
            // event are not reported.
            return event.changes[0]
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toBundle(vararg params: Pair<String, Any?>): Bundle {
            // The pair count is passed only as the Bundle's initial capacity.
            val bundle = Bundle(params.size)
            for ((key, value) in params) {
                // Branch order matters: Bundle is matched before Parcelable so it goes through
                // putBundle, and arrays are matched before Serializable so typed array setters
                // win.
                when (value) {
                    // A null value is stored through putString, so the key exists: containsKey is
                    // true and getString returns null.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // componentType is the array's declared element type, not the types of its
                        // elements, so arrayOf<Any>("a") reaches the else branch and throws.
                        val componentType = value::class.java.componentType!!
                        // String is tested before CharSequence so a String[] goes through
                        // putStringArray. For example, arrayOf("a", "b") becomes a string array,
                        // arrayOf(1, 2) has component Integer and is stored as Serializable, and
                        // an Object[] throws.
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) ->
                                bundle.putParcelableArray(key, value as Array<Parcelable>)
                            String::class.java.isAssignableFrom(componentType) ->
                                bundle.putStringArray(key, value as Array<String>)
                            CharSequence::class.java.isAssignableFrom(componentType) ->
                                bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                            // The whole array is stored as one Serializable value, since Java
                            // arrays are Serializable.
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value as Serializable)
                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        // Reached by any value matching none of the listed types; it is rejected
                        // with its class name and key, and nothing is silently dropped.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }

        @JvmStatic
        fun checkInfiniteConstraints(
            constraints: Constraints,
            orientation: Orientation
        ) {
            // Compose uses Int.MAX_VALUE as the infinite bound, so check throws
            // IllegalStateException exactly when the scrolling axis is unbounded.
            if (orientation == Orientation.Vertical) {
                check(constraints.maxHeight < Int.MAX_VALUE) {
                    "Vertically scrollable component was measured with an infinity maximum " +
                            "height constraints, which is disallowed. One of the common reasons " +
                            "is nesting layouts like LazyColumn and Column(Modifier." +
                            "verticalScroll()). If you want to add a header before the list of " +
                            "items please add a header as a separate item() before the main items" +
                            "() inside the LazyColumn scope. There are could be other reasons for " +
                            "this to happen: your ComposeView was added into a LinearLayout " +
                            "with some weight, you applied Modifier.wrapContentSize(unbounded = " +
                            "true) or wrote a custom layout. Please try to remove the source of " +
                            "infinite constraints in the hierarchy above the scrolling container."
                }
            } else {
                // Any orientation other than Vertical is checked on width.
                check(constraints.maxWidth < Int.MAX_VALUE) {
                    "Horizontally scrollable component was measured with an infinity maximum " +
                            "width constraints, which is disallowed. One of the common reasons " +
                            "is nesting layouts like LazyRow and Row(Modifier." +
                            "horizontalScroll()). If you want to add a header before the list of " +
                            "items please add a header as a separate item() before the main items" +
                            "() inside the LazyRow scope. There are could be other reasons for " +
                            "this to happen: your ComposeView was added into a LinearLayout " +
                            "with some weight, you applied Modifier.wrapContentSize(unbounded = " +
                            "true) or wrote a custom layout. Please try to remove the source of " +
                            "infinite constraints in the hierarchy above the scrolling container."
                }
            }
        }

        // The lambda is wrapped in WrappedActionArgument, while addAction below uses
        // ActionArgument and also accepts a null action.
        @JvmStatic
        fun ArgumentHolder.addWrappedAction(func: (Any?) -> Unit) {
            arguments.add(WrappedActionArgument(func))
        }

        @JvmStatic
        fun ArgumentHolder.addAction(action: ((Any?) -> Unit)?) {
            arguments.add(ActionArgument(action))
        }

        // These two Java-style overloads mirror the extension functions above but take a Command
        // in place of a lambda.
        @JvmStatic
        fun addWrappedAction(holder: ArgumentHolder, command: Command) {
            holder.arguments.add(WrappedActionArgument(command))
        }

        @JvmStatic
        fun addAction(holder: ArgumentHolder, command: Command?) {
            holder.arguments.add(ActionArgument(command))
        }

        /**
         * Adds command to the steps that start a store: the initial state builders call it launch,
         * addSource, withStateAndActions or attach.
         */
        @JvmStatic
        fun launch(holder: ArgumentHolder, command: Any) {
            holder.arguments.add(ActionArgument(command))
        }

        // addSource, withStateAndActions and attach all delegate to launch, so each adds the same
        // ActionArgument(command) and they differ only in name.
        @JvmStatic
        fun addSource(holder: ArgumentHolder, command: Any) = launch(holder, command)

        @JvmStatic
        fun withStateAndActions(holder: ArgumentHolder, command: Any) = launch(holder, command)

        @JvmStatic
        fun attach(holder: ArgumentHolder, command: Any) = launch(holder, command)

        // Suspends until the calling coroutine is cancelled
        @JvmStatic
        suspend fun awaitResult(): Nothing = suspendCancellableCoroutine<Nothing> { }


    }
}
