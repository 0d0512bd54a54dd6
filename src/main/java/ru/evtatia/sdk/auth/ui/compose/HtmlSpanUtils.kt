/*
 * Turns HTML into a spannable whose links report their URL to a callback, draws a themed padded
 * divider, and builds or applies include/ignore filters. createFilter and shouldIgnore treat a
 * null set the same way: that side adds no restriction. Every function sits in the companion and
 * keeps no state, so they can be called in any order.
 */
package ru.evtatia.sdk.auth.ui.compose

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.EditText
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import filter.IncludeExcludeFilter
import java.util.Collections
import kotlin.reflect.KClass
import ru.evtatia.sdk.kassa.payments.model.PaymentSettings
import sequence.ItemSource
import theme.LocalYooColors
import theme.LocalYooDimensions

/**
 * Subclasses supply title and settings; all behavior lives in the static companion functions.
 */
abstract class HtmlSpanUtils {
    abstract val title: String
    abstract val settings: PaymentSettings

    companion object {

        @JvmStatic
        fun replaceUrlSpans(htmlText: String, onUrlClicked: (String) -> Unit): SpannableStringBuilder {

            // Legacy mode separates block-level elements such as paragraphs with two newlines in
            // the resulting text.
            val htmlSpanned: Spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
            val spannableBuilder = SpannableStringBuilder(htmlSpanned)
            // getSpans returns a fresh array, so adding and removing spans inside the loop does
            // not disturb the iteration.
            val spans = spannableBuilder.getSpans(0, htmlSpanned.length, URLSpan::class.java)
            spans.forEach { span ->
                val start = spannableBuilder.getSpanStart(span)
                val end = spannableBuilder.getSpanEnd(span)
                val flags = spannableBuilder.getSpanFlags(span)
                // ClickableSpan has no default navigation of its own, so a click only runs the
                // callback.
                val newSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // For example, <a href="terms">Pay</a> yields the text "Pay" spanning
                        // 0..3, and a click passes "terms" to onUrlClicked.
                        onUrlClicked(span.url)
                    }
                }
                // The new span reuses the old flags, so it grows or stays fixed on edits at its
                // edges exactly as the URLSpan did.
                spannableBuilder.setSpan(newSpan, start, end, flags)
                spannableBuilder.removeSpan(span)
            }
            return spannableBuilder

        }

        @Composable
        @JvmStatic
        fun PaddedDivider(
            start: Dp = LocalYooDimensions.current.dividerStartPadding,
            top: Dp = LocalYooDimensions.current.dividerVerticalPadding,
            bottom: Dp = LocalYooDimensions.current.dividerVerticalPadding
        ) {
            // The default paddings are read from LocalYooDimensions at the call site, so a caller
            // overrides only the edges it passes.
            Divider(
                modifier = Modifier.padding(start = start, top = top, bottom = bottom),
                color = LocalYooColors.current.border.divider,
                thickness = LocalYooDimensions.current.dividerThickness
            )
        }

        // Returns null when nothing is to be ignored and no set of the only ones to include is given
        @JvmStatic
        fun createFilter(toIgnore: Set<*>?, toInclude: Set<*>?): IncludeExcludeFilter? {
            // An empty but non-null toInclude set still produces a filter. A null toIgnore set
            // paired with toInclude becomes an empty set.
            if (toInclude == null && (toIgnore == null || toIgnore.isEmpty())) {
                return null
            }
            val filter = IncludeExcludeFilter()
            filter.toIgnore = toIgnore ?: Collections.EMPTY_SET
            filter.toInclude = toInclude
            return filter
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> KClass<T>.castOrThrow(value: Any?) {
            // isInstance is false for null, so a null value also throws, with a message naming the
            // target class.
            if (!isInstance(value)) {
                throw ClassCastException("Value cannot be cast to $qualifiedName")
            }
            value as T
        }

        @JvmStatic
        fun ItemSource.itemCount(): Int = items().size

        /**
         * An inputType of 0 is InputType.TYPE_NULL, meaning the field takes no keyboard input.
         */
        @JvmStatic
        fun isEditable(text: EditText): Boolean = text.inputType != 0

        /**
         * Example with toIgnore = {a} and toInclude = {a, b}: a is ignored because it is in
         * toIgnore, b is kept, and c is ignored because it is not included.
         */
        @JvmStatic
        fun shouldIgnore(value: Any?, toIgnore: Collection<*>?, toInclude: Collection<*>?): Boolean {
            if (toIgnore == null && toInclude == null) {
                return false
            }
            if (toInclude == null) {
                // The !! holds because the first check has already returned when both sets are
                // null.
                return toIgnore!!.contains(value)
            }
            if (toIgnore == null) {
                return !toInclude.contains(value)
            }
            // When both sets are given, a value is ignored when it is not included or is to be ignored.
            return !toInclude.contains(value) || toIgnore.contains(value)
        }
    }

}
