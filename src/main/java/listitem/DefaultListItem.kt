/*
 * Holds a one-line list item title with its text type and HTML flag, and prints them under a
 * Default prefix.
 */
package listitem

import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType

import titles.ListItemTitle

internal data class DefaultListItem(
    val title: String,
    val titleType: TextType,
    val htmlTextEnabled: Boolean = false,
) : ListItemTitle() {
    override fun toString(): String =
        "Default(title=$title, titleType=$titleType, htmlTextEnabled=$htmlTextEnabled)"
}
