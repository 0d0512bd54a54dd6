/*
 * Wraps one HeaderTitle; data-class equality depends only on that title.
 */
package app.spay

data class CardListHeaderItem(val title: HeaderTitle)
