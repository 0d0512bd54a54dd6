package titles

/** The title part of a list item (`listitem.DefaultListItem`, `listitem.LargeListItem`). */
abstract class ListItemTitle
