package app.spay

/** The status a [SheetState] holds. */
interface SheetStatus
