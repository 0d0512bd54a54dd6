package app.spay

/** The data a sheet screen opens with ([OrderScreenData], [OrderScreenData2]). */
abstract class ScreenData

/** The mode an order screen opens in. */
interface OrderMode

/** The mode of an order screen that has no selected card. */
interface OrderScreenMode
