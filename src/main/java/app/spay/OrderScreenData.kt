/*
 * Order screen data holding its mode, an optional uri and a dropSelectedCardForBnpl flag that
 * defaults to false.
 */
package app.spay

data class OrderScreenData(
    val mode: OrderMode,
    val uri: String? = null,
    val dropSelectedCardForBnpl: Boolean = false,
) : ScreenData()
