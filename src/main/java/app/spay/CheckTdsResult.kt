package app.spay

/** What the sheet's work gives back: a screen to show or data to show on one. */
abstract class CheckTdsResult
