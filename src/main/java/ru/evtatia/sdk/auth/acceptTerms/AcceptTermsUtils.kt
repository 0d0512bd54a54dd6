/*
 * Stateless static helpers: wrapping a value in a one-element list, building text with a new or
 * caller-supplied StringBuilder, forwarding calls to a Compose Composer in a fixed order, range
 * checks and small float arithmetic, and translating between numeric codes and names. No helper
 * shares state with another.
 */
package ru.evtatia.sdk.auth.acceptTerms

import R.G
import R.Q
import R.a0
import R.b
import R.p
import androidx.compose.runtime.Composer
import androidx.recyclerview.widget.C
import android.content.Context
import args.WrappedActionArgument
import androidx.recyclerview.widget.RecyclerView
import enums.StateTypeMapper
import kotlin.jvm.internal.B_2
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.utils.RangeChecks
import tb.m_2

object AcceptTermsUtils {

    @JvmStatic
    fun toList(config: tb.d_2): List<m_2> = listOf(m_2(config))

    /** The user's next action (events, as a command) as a step's only command. */
    @JvmStatic
    fun toList(events: march.RuntimeEvents): List<WrappedActionArgument> = listOf(WrappedActionArgument(events))

    /**
     * Reads resource resId through context and returns what Y7.c_2.k gives for that text;
     * getString throws Resources.NotFoundException if resId is not a string.
     */
    @JvmStatic
    fun getLocalizedText(context: Context, resId: Int, name: String?): nb.b_2 {
        val string = context.getString(resId)
        return Y7.c_2.k(string)
    }

    @JvmStatic
    fun writeTagged(tag: Int, composer: Composer, value: Int, scope: Function2<Any?, Any?, Unit>) {
        composer.a0(tag)
        composer.b(value, scope)
    }

    /**
     * Arguments are checked in parameter order, so if one check throws, the later ones are
     * skipped.
     */
    @JvmStatic
    fun checkRanges(value: Int, maxElementSize: Int, maxRunSize: Int, maxRunsSize: Int, maxElements: Int) {
        RangeChecks.check(value)
        RangeChecks.check(maxElementSize)
        RangeChecks.check(maxRunSize)
        RangeChecks.check(maxRunsSize)
        RangeChecks.check(maxElements)
    }

    @JvmStatic
    fun mapValue(value: Float, srcMin: Float, scale: Float, dstMin: Float): Float = (value - srcMin) * scale + dstMin

    /**
     * Float.hashCode follows the bit pattern, so 0f and -0f differ; value 0f, hash 7, multiplier
     * 31 gives (0 + 7) * 31 = 217, and big results wrap on Int overflow.
     */
    @JvmStatic
    fun combineHash(value: Float, hash: Int, multiplier: Int): Int = (value.hashCode() + hash) * multiplier

    /**
     * Calls Q with key before p with flag, then returns a D2.c_2 built without arguments.
     */
    @JvmStatic
    fun endEmptyGroup(key: Int, composer: Composer, flag: Boolean): D2.c_2 {
        composer.Q(key)
        composer.p(flag)
        return D2.c_2()
    }

    @JvmStatic
    fun nextGroupValue(key: Int, composer: Composer, flag: Boolean): Any? {
        composer.p(flag)
        composer.Q(key)
        return composer.G()
    }

    @JvmStatic
    fun appendLong(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

    /**
     * Appends to the caller's builder, so the result includes its earlier contents and the builder
     * stays changed; appendTwo and appendFloatAndChar work the same way.
     */
    @JvmStatic
    fun appendViewLabel(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.C())
        return builder.toString()
    }

    /**
     * A null String is appended as "null", so concat("a", null, "b", null) gives "anullbnull".
     */
    @JvmStatic
    fun concat(first: String, second: String?, third: String?, fourth: String?): String =
        StringBuilder(first).append(second).append(third).append(fourth).toString()

    @JvmStatic
    fun appendTwo(first: String?, second: String?, builder: StringBuilder): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * The failure appears in its toString form, or as "null" when absent.
     */
    @JvmStatic
    fun formatFailure(prefix: String, failure: Failure?, suffix: String?): String =
        StringBuilder(prefix).append(failure).append(suffix).toString()

    @JvmStatic
    fun formatProcessError(prefix: String, error: ProcessError?, suffix: String?): String =
        StringBuilder(prefix).append(error).append(suffix).toString()

    /**
     * Example: 2f and '%' on an empty builder give "2.0%".
     */
    @JvmStatic
    fun appendFloatAndChar(builder: StringBuilder, value: Float, char: Char): String {
        builder.append(value)
        builder.append(char)
        return builder.toString()
    }

    @JvmStatic
    fun appendClass(reflection: B_2, type: Class<*>, builder: StringBuilder): String {
        builder.append(reflection.b(type))
        return builder.toString()
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    @JvmStatic
    fun buildWithTime(
        first: String,
        second: String?,
        third: String?,
        time: OffsetDateTime?,
        suffix: String?
    ): StringBuilder = StringBuilder(first).append(second).append(third).append(time).append(suffix)

    /**
     * Example: 6 gives "STRING_VALUE"; codes outside 1 to 16 give the text "null", not a null
     * reference.
     */
    @JvmStatic
    fun valueTypeName(type: Int): String = when (type) {
        1 -> "NULL_VALUE"
        2 -> "BOOLEAN_VALUE"
        3 -> "INTEGER_VALUE"
        4 -> "DOUBLE_VALUE"
        5 -> "TIMESTAMP_VALUE"
        6 -> "STRING_VALUE"
        7 -> "BYTES_VALUE"
        8 -> "REFERENCE_VALUE"
        9 -> "GEO_POINT_VALUE"
        10 -> "ARRAY_VALUE"
        11 -> "MAP_VALUE"
        12 -> "FIELD_REFERENCE_VALUE"
        13 -> "VARIABLE_REFERENCE_VALUE"
        14 -> "FUNCTION_VALUE"
        15 -> "PIPELINE_VALUE"
        16 -> "VALUETYPE_NOT_SET"
        else -> "null"
    }

    /**
     * Codes outside 1 to 7 also give the text "null".
     */
    @JvmStatic
    fun tokenTypeName(type: Int): String = when (type) {
        1 -> "Doctype"
        2 -> "StartTag"
        3 -> "EndTag"
        4 -> "Comment"
        5 -> "Character"
        6 -> "XmlDecl"
        7 -> "EOF"
        else -> "null"
    }

    // Returns the 1-based ordinal whose encoded name equals the given value.
    @JvmStatic
    fun parseHapticFeedbackType(value: String?): Int {
        for (type in StateTypeMapper.values(8)) {
            val name: String? = when (type) {
                1 -> null
                2 -> "HapticFeedbackType.lightImpact"
                3 -> "HapticFeedbackType.mediumImpact"
                4 -> "HapticFeedbackType.heavyImpact"
                5 -> "HapticFeedbackType.selectionClick"
                6 -> "HapticFeedbackType.successNotification"
                7 -> "HapticFeedbackType.warningNotification"
                8 -> "HapticFeedbackType.errorNotification"
                else -> throw NullPointerException()
            }
            if (name == value) {
                return type
            }
        }
        throw NoSuchFieldException("No such HapticFeedbackType: $value")
    }

    // Returns the 1-based ordinal whose encoded name equals the given value.
    @JvmStatic
    fun parseSoundType(value: String?): Int {
        for (type in StateTypeMapper.values(3)) {
            val name = when (type) {
                1 -> "SystemSoundType.click"
                2 -> "SystemSoundType.tick"
                3 -> "SystemSoundType.alert"
                else -> throw NullPointerException()
            }
            if (name == value) {
                return type
            }
        }
        throw NoSuchFieldException("No such SoundType: $value")
    }

    // Returns the 1-based ordinal whose encoded name equals the given value.
    @JvmStatic
    fun parseBrightness(value: String?): Int {
        for (type in StateTypeMapper.values(2)) {
            val name = when (type) {
                1 -> "Brightness.light"
                2 -> "Brightness.dark"
                else -> throw NullPointerException()
            }
            if (name == value) {
                return type
            }
        }
        throw NoSuchFieldException("No such Brightness: $value")
    }
}
