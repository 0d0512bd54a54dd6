package app.spay

/** What a view of the sheet tells its view model. */
interface ViewEvent
