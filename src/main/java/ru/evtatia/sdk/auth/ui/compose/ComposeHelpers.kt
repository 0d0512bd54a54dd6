/*
 * Gathers shared Compose building blocks for an auth flow alongside unrelated static helpers: an
 * EditText cursor tint, a date/time support message, an argument-count check, default empty
 * values, conversion of plain objects to org.json values and a payment amount test. The
 * composables nest: ActionBarScreen stacks a top bar, InfoBlock (InfoText over TitleText) and an
 * action button, while ServicesSection wraps ServicesContent in a themed container. Colours,
 * spacing and typography are read at composition time from LocalColors, LocalDimens and
 * LocalTypography. The companion object keeps no fields, so calls can happen in any order.
 */
package ru.evtatia.sdk.auth.ui.compose

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString

import app.support.AppHelper

import java.lang.reflect.Field
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import logging.LogConfig

import org.json.JSONArray
import org.json.JSONObject

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.utils.insetsPadding
import ru.evtatia.sdk.auth.utils.screenInsets
import ru.evtatia.sdk.kassa.payments.model.PaymentDetails

import theme.ButtonVariants
import theme.LocalColors
import theme.LocalDimens
import theme.LocalTypography

import tokens.ThemeTokens

abstract class ComposeHelpers {

    constructor()

    /**
     * The marker argument is ignored, so this constructor behaves exactly like the no-argument
     * one.
     */
    constructor(@Suppress("UNUSED_PARAMETER") marker: Int)

    abstract fun description(): String?

    abstract fun createFor(config: d4.G_2, type: d4.h_2): d4.p?

    abstract fun resolveFor(context: d4.E_2, type: d4.h_2): q4.q_2?

    companion object {

        @JvmStatic
        @Composable
        fun ActionBarScreen(
            title: AnnotatedString,
            info: AnnotatedString,
            onBack: () -> Unit,
            actionText: String,
            onButtonClick: () -> Unit
        ) {
            // fillMaxSize plus imePadding keeps the whole screen inside the window and lifts the
            // bottom button above the soft keyboard when it opens.
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(color = LocalColors.current.background.main, shape = RectangleShape)
                    .insetsPadding(screenInsets())
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ThemeTokens.TopBar(
                    icon = ThemeTokens.painter(2131231502),
                    onIconClick = onBack
                )
                // weight(1f) gives the text block all height left after the top bar and button,
                // which pushes the button to the bottom edge.
                InfoBlock(
                    modifier = Modifier.insetsPadding(screenInsets()).weight(1f),
                    title = title,
                    info = info
                )
                // The lambda wraps onButtonClick, so the current callback is invoked on each
                // click.
                AppHelper.ActionButton(
                    text = actionText,
                    modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.spaceM),
                    onClick = { onButtonClick() }
                )
            }
        }

        @JvmStatic
        @Composable
        fun TitleText(
            title: AnnotatedString,
        ) {
            // Uses body typography, unlike InfoText, which uses title typography.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.spaceM),
                color = LocalColors.current.text.primary,
                style = LocalTypography.current.body
            )
        }

        @JvmStatic
        @SuppressLint("DiscouragedPrivateApi")
        fun EditText.setCursorColor(color: Int) {
            var cursorDrawable = context.getDrawable(R.drawable.ym_ui_text_field_cursor)
            if (cursorDrawable != null) {
                cursorDrawable.setTint(color)
            } else {
                cursorDrawable = null
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the public setter accepts the drawable directly; a null drawable
                // here is passed through as it is.
                textCursorDrawable = cursorDrawable
            } else {
                // Before API 29 the cursor drawable is only reachable through private fields
                @Suppress("DiscouragedPrivateApi")
                try {
                    val cursorDrawableResField =
                        TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    cursorDrawableResField.isAccessible = true
                    // The older path ignores the drawable loaded above and re-tints the resource
                    // the view already uses, with SRC_IN so only the cursor shape takes the
                    // colour.
                    var cursorDrawableRes: Int = cursorDrawableResField.getInt(this)

                    val editorField = TextView::class.java.getDeclaredField("mEditor")
                    editorField.isAccessible = true
                    val editor: Any = editorField.get(this)
                    val drawable: Drawable? = context.getDrawable(cursorDrawableRes)
                    drawable?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    val cursorDrawableField: Field = editor.javaClass.getDeclaredField("mCursorDrawable")
                    cursorDrawableField.isAccessible = true
                    // The editor field holds an array of two drawables, so the same tinted
                    // drawable is stored in both slots.
                    val cursorDrawable: Array<Drawable?> = arrayOf(drawable, drawable)
                    cursorDrawableField[editor] = cursorDrawable
                } catch (e: Exception) {
                    // Reflection errors, such as a renamed private field, are only logged, and
                    // only when logging is enabled.
                    if (LogConfig.isEnabled) {
                        Log.d("EditText", "Failed to change cursor color")
                    }
                }
            }
        }

        @JvmStatic
        @Composable
        fun InfoBlock(
            modifier: Modifier,
            title: AnnotatedString,
            info: AnnotatedString
        ) {
            Column(
                modifier = modifier
            ) {
                // title goes through InfoText (title typography) and info through TitleText (body
                // typography), so the larger text always comes first.
                InfoText(title = title)
                TitleText(title = info)
            }
        }

        @JvmStatic
        @Composable
        fun InfoText(title: AnnotatedString) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(LocalDimens.current.spaceM),
                color = LocalColors.current.text.primary,
                style = LocalTypography.current.title
            )
        }

        @JvmStatic
        @Composable
        fun RowScope.FooterText(text: String) {
            Box(
                modifier = Modifier
                    .padding(
                        top = ThemeTokens.dimens().spaceS,
                        end = ThemeTokens.dimens().spaceL,
                        bottom = ThemeTokens.dimens().spaceS
                    )
                    .height(ThemeTokens.dimens().chipHeight)
                    .clip(CircleShape)
                    .align(Alignment.Top)
            ) {
                AppHelper.Label(
                    text = text,
                    icon = null,
                    content = LabelDefaults.content
                )
            }
        }

        @JvmStatic
        @Composable
        fun ServicesSection(
            modifier: Modifier = Modifier,
            title: String,
            buttonText: String,
            services: List<String>,
            onButtonClick: () -> Unit = {},
            isButtonEnable: Boolean = true,
        ) {
            Box(modifier = modifier) {
                // A disabled button stays visible; it just receives an empty click handler, so
                // taps do nothing.
                AppHelper.ThemedContainer(buttonVariant = ButtonVariants.Colored, description = {
                    ServicesContent(services, buttonText, title, if (isButtonEnable) onButtonClick else ({}))
                })
            }
        }

        @Composable
        private fun ServicesContent(
            services: List<String>,
            buttonText: String,
            title: String,
            onButtonClick: () -> Unit
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = title,
                    modifier = Modifier.padding(LocalDimens.current.spaceM),
                    style = LocalTypography.current.title
                )
                Column {
                    // One Text per entry in list order; an empty list renders only the title and
                    // the button.
                    services.forEach {
                        Text(
                            text = it,
                            modifier = Modifier.padding(LocalDimens.current.spaceM),
                            style = LocalTypography.current.body
                        )
                    }
                }
                AppHelper.ActionButton(
                    text = buttonText,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onButtonClick
                )
            }
        }

        @JvmStatic
        fun javaTimeNotSupportedMessage(t: d4.h_2): String? {
            val (pkg, moduleName) = t.i.name.let { cn ->
                when {
                    cn.startsWith("java.time.") -> {
                        if (cn.indexOf('.', 10) >= 0) return null
                        "Java 8 date/time" to "com.fasterxml.jackson.datatype:jackson-datatype-jsr310"
                    }
                    cn.startsWith("org.joda.time.") -> "Joda date/time" to "com.fasterxml.jackson.datatype:jackson-datatype-joda"
                    else -> return null
                }
            }
            // The type is formatted by x4.h_2.r for the message text.
            return "$pkg type ${x4.h_2.r(t)} not supported by default: add Module \"$moduleName\" to enable handling"
        }

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun checkArgumentCount(caller: z8.h_2<*>?, args: Array<Any?>) {
            if (Callers.arity(caller) != args.size) {
                throw IllegalArgumentException("Callable expects ${Callers.arity(caller)} arguments, but ${args.size} were provided.")
            }
        }

        @JvmStatic
        fun getEmptyValue(t: d4.h_2): Any? {
            val cls = t.i
            val prim = x4.h_2.z(cls)
            return if (prim != null) {
                when (prim) {
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    Boolean::class.javaPrimitiveType -> false
                    Double::class.javaPrimitiveType -> 0.0
                    Float::class.javaPrimitiveType -> 0.0f
                    Byte::class.javaPrimitiveType -> 0.toByte()
                    Short::class.javaPrimitiveType -> 0.toShort()
                    Char::class.javaPrimitiveType -> 0.toChar()
                    else -> throw IllegalArgumentException("Class $prim is not a primitive type")
                }
            } else {
                // When t.E0() or t.a0() is true, the marker U3.z_2.NON_EMPTY is returned instead
                // of a concrete value.
                if (t.E0() || t.a0()) {
                    return U3.z_2.NON_EMPTY
                }
                when (cls) {
                    // String is matched by exact class before the I0 checks, so it yields an empty
                    // string.
                    String::class.java -> ""
                    else -> {
                        if (t.I0(Date::class.java)) {
                            // Both date defaults sit at epoch millisecond 0; the calendar keeps
                            // the default time zone of a new GregorianCalendar.
                            Date(0L)
                        } else if (t.I0(Calendar::class.java)) {
                            val cal = GregorianCalendar()
                            cal.timeInMillis = 0L
                            cal
                        } else {
                            // Any other reference type has no empty value and gets null.
                            null
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun toJsonValue(value: Any?): Any? {
            if (value == null)
                return JSONObject.NULL
            if (value is JSONArray)
                return value
            if (value is JSONObject)
                return value
            if (value == JSONObject.NULL)
                return value

            try {
                // Collections are tested before arrays and maps, and each element is converted by
                // a recursive call, so nested lists become nested JSONArrays.
                if (value is Collection<*>) {
                    val array = JSONArray()
                    for (i in (value as Collection<*>?)!!) {
                        array.put(toJsonValue(i))
                    }
                    return array
                }
                if (value.javaClass.isArray) {
                    val array = JSONArray()
                    // java.lang.reflect.Array reads primitive arrays as well as object arrays; an
                    // IntArray of 1 and 2 becomes [1,2].
                    val length = java.lang.reflect.Array.getLength(value)
                    for (i in 0 until length) {
                        array.put(toJsonValue(java.lang.reflect.Array.get(value, i)))
                    }
                    return array
                }
                if (value is Map<*, *>) {
                    val stringMap = value
                    val result = JSONObject()
                    for ((key, value1) in stringMap) {
                        // Each key is cast to String; a map with any other key type throws
                        // ClassCastException, which the catch below turns into a null result for
                        // the whole map.
                        result.put(key as String, toJsonValue(value1))
                    }

                    return result
                }
                if (value is Boolean || value is Byte || value is Char
                    || value is Double || value is Float
                    || value is Int || value is Long || value is Short
                    || value is String
                ) {
                    return value
                }
                // Other standard-library objects fall back to their text form, e.g. BigDecimal
                // 1.50 becomes the string "1.50".
                if (value.javaClass.getPackage().getName().startsWith("java.")) {
                    return value.toString()
                }
            } catch (ignored: Exception) {
                // ignored
            }

            // Reached for types outside java.* and for any exception during conversion.
            return null
        }

        @JvmStatic
        fun PaymentDetails?.isAmountNotPositive(): Boolean {
            // True when the receiver, its amount or the amount's value is null, or when the value
            // is zero or negative; an amount of 10.00 returns false and 0.00 returns true, since >
            // compares numerically.
            return !(this?.amount?.value?.let { amount -> amount > BigDecimal.ZERO } ?: false)
        }
    }
}
