package app.spay

/** A screen the sheet is asked to open over the current one. */
abstract class ScreenCommand

/** Whose pay-in-parts agreement is shown: the order's. */
enum class BnplAgreementMode { ORDER }
