/*
 * Holds a two-line list item title, a title plus a subtitle, with its text type and HTML flag,
 * printed under a Large prefix.
 */
package listitem

import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

import titles.ListItemTitle

internal data class LargeListItem(
    val title: String,
    val subtitle: String,
    val titleType: TextType,
    val htmlTextEnabled: Boolean = false,
) : ListItemTitle() {
    override fun toString(): String =
        "Large(title=$title, subtitle=$subtitle, titleType=$titleType, htmlTextEnabled=$htmlTextEnabled)"
}
