/*
 * Groups helpers for the SBP bottom sheet with reflection and cursor utilities. The Compose
 * functions build a fixed-height loading box, a clickable title/value row with a tinted icon and
 * divider, and a host that renders an SbpState while forwarding notices to a snackbar-backed
 * controller. Loading and error screens share CustomDimens.bottomDialogMaxHeight, so the sheet
 * keeps its height when the state changes. The other helpers build an annotation instance as a
 * dynamic proxy and turn cursor rows into a sorted list or an ordered index description. They hold
 * no shared state.
 */
package ru.evtatia.sdk.auth.ui.compose

import android.database.Cursor
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import d4.DividerLine
import app.theme.YooColors
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.TreeMap
import kotlinx.coroutines.flow.Flow
import ru.evtatia.sdk.auth.BuildConfig
import ru.evtatia.sdk.auth.utils.CollectNotices
import ru.evtatia.sdk.kassa.payments.confirmation.sbp.ui.SbpState
import ru.evtatia.sdk.kassa.payments.ui.compose.CustomDimens
import ru.evtatia.sdk.kassa.payments.ui.compose.ErrorStateScreen
import ru.evtatia.sdk.kassa.payments.ui.compose.LoadingStateScreen
import ru.evtatia.sdk.kassa.payments.utils.compose.roundBottomSheetCorners
import theme.YooTheme
import v6.rememberNoticeController

/**
 * Reflective access to the components of a class.
 */
abstract class ComposeUiUtils {

    abstract fun findAccessor(type: Class<*>, field: Field): Method

    abstract fun findConstructor(type: Class<*>): Constructor<*>

    abstract fun componentNames(type: Class<*>): Array<String>

    abstract fun isSupported(type: Class<*>): Boolean
}

@Composable
internal fun LoadingScreen() {
    // Fixing the height keeps the sheet from collapsing to the spinner's size while content loads.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(CustomDimens.bottomDialogMaxHeight),
        contentAlignment = Alignment.Center
    ) {
        LoadingStateScreen()
    }
}

@Composable
internal fun InfoRow(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    selected: Boolean = true,
    rightIcon: Color = YooColors.current.palette.accent,
    onClick: () -> Unit
) {
    // The selected flag is also the clickable's enabled flag: when it is false, clicks are ignored
    // and the value text falls back to the secondary color. The remembered interaction source
    // persists across recompositions.
    Column(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            enabled = selected,
            onClick = onClick
        )
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = YooTheme.typography.caption.copy(color = YooTheme.colors.text.secondary)
        )
        Row {
            // The weight(1f) lets the value take the width left over by the icon, so a long value
            // is ellipsized instead of pushing the icon out of the row.
            Text(
                text = value,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceXS,
                        end = YooTheme.dimens.spaceM
                    ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = YooTheme.typography.body.copy(
                    color = if (selected) YooTheme.colors.text.primary else YooTheme.colors.text.secondary
                )
            )
            // The rightIcon color is applied only as this icon's tint, and the icon sits at the
            // bottom of the row.
            Icon(
                painter = painterResource(2131231066),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = YooTheme.dimens.spaceM)
                    .align(Alignment.Bottom),
                tint = rightIcon
            )
        }
        DividerLine(
            modifier = Modifier.padding(
                start = YooTheme.dimens.spaceM,
                top = YooTheme.dimens.spaceS,
                end = YooTheme.dimens.spaceM,
                bottom = YooTheme.dimens.spaceS
            ),
            color = YooTheme.colors.border.divider,
            thickness = 1
        )
    }
}

@Composable
internal fun SbpContent(
    state: SbpState,
    notices: Flow<*>,
) {
    // The SnackbarHostState is remembered so the controller built on it survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeController = rememberNoticeController(snackbarHostState)
    // Each notice delivered from the flow is passed to the controller for display.
    CollectNotices(notices) { notice -> noticeController.show(notice) }
    // The interop connection lets scrolling inside this content cooperate with a View-based
    // nested-scrolling parent. The animateContentSize call animates height changes when the state
    // switches.
    Box(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .animateContentSize()
            .roundBottomSheetCorners()
    ) {
        // Loading shows the fixed-height spinner. Error fills the same height with the state's
        // title, message and action.
        when (state) {
            is SbpState.Loading -> LoadingScreen()
            is SbpState.Error -> ErrorStateScreen(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(CustomDimens.bottomDialogMaxHeight),
                message = state.message,
                title = state.title,
                action = state.action,
            )
        }
    }
}

internal fun isDebugOrExtendedBuild(): Boolean {
    // The comparison is exact and case-sensitive, so only these two build type names return true.
    return BuildConfig.BUILD_TYPE == "debug" ||
            BuildConfig.BUILD_TYPE == "extended"
}

/**
 * Creates a proxy implementing [annotationClass] whose members return the given [values].
 */
fun <T : Any> createAnnotationInstance(
    annotationClass: Class<T>,
    values: Map<String, Any>,
    methods: List<Method>,
): T {
    // Both values are computed on first use and then cached for the life of this proxy. For
    // example, values {x=1} on a class named a.B give the string "@a.B{x=1}".
    val hashCode by lazy { values.hashCode() }
    val toString by lazy { "@" + annotationClass.canonicalName + values }
    // The handler dispatches on the method name alone. Any name other than the four handled here
    // returns values[name], which is null when the map has no such key.
    val result = Proxy.newProxyInstance(annotationClass.classLoader, arrayOf(annotationClass)) { _, method, args ->
        when (method.name) {
            "annotationType" -> annotationClass
            "toString" -> toString
            "hashCode" -> hashCode
            "equals" -> {
                // The args array holds the single argument of equals. The proxy is equal only to
                // an instance of annotationClass for which every method in methods returns a value
                // equal to the stored one.
                val other = args?.singleOrNull()
                annotationClass.isInstance(other) && methods.all { values[it.name] == it.invoke(other) }
            }
            else -> values[method.name]
        }
    }
    // The cast holds because the proxy implements exactly annotationClass.
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/**
 * Reads every row after the cursor's current position and returns the items in their natural
 * sorted order. The cursor is not closed here, so the caller keeps ownership of it.
 */
fun readForeignKeyColumns(cursor: Cursor): List<v2.c_2> {
    val idColumnIndex = cursor.getColumnIndex("id")
    val seqColumnIndex = cursor.getColumnIndex("seq")
    val fromColumnIndex = cursor.getColumnIndex("from")
    val toColumnIndex = cursor.getColumnIndex("to")
    return buildList {
        while (cursor.moveToNext()) {
            add(
                v2.c_2(
                    cursor.getInt(idColumnIndex),
                    cursor.getInt(seqColumnIndex),
                    cursor.getString(fromColumnIndex),
                    cursor.getString(toColumnIndex)
                )
            )
        }
    }.sorted()
}

fun readIndex(db: B2.c_2, name: String, unique: Boolean): v2.d_2? {
    db.l("PRAGMA index_xinfo(`$name`)").use { cursor ->
        val seqnoColumnIndex = cursor.getColumnIndex("seqno")
        val cidColumnIndex = cursor.getColumnIndex("cid")
        val nameColumnIndex = cursor.getColumnIndex("name")
        val descColumnIndex = cursor.getColumnIndex("desc")
        if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
            return null
        }
        // Keying both maps by seqno makes columns and orders come out in ascending seqno order
        // whatever order the rows arrive in. For example, rows (1, "b", desc 1) and (0, "a", desc
        // 0) yield columns [a, b] and orders [ASC, DESC].
        val columnsMap = TreeMap<Int, String>()
        val ordersMap = TreeMap<Int, String>()
        while (cursor.moveToNext()) {
            // a negative cid does not refer to a table column
            if (cursor.getInt(cidColumnIndex) < 0) {
                continue
            }
            val seq = cursor.getInt(seqnoColumnIndex)
            val columnName = cursor.getString(nameColumnIndex)
            val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
            columnsMap[seq] = columnName
            ordersMap[seq] = order
        }
        val columns = columnsMap.values.toList()
        val orders = ordersMap.values.toList()
        // The unique flag is passed through unchanged, and the names and orders stay aligned index
        // by index.
        return v2.d_2(name, unique, columns, orders)
    }
}
