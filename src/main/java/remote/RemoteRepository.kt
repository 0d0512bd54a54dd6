package remote

/** The name the kit's wiring (app/auth/di/AuthComponentHolder.kt) gives app.core.MultiPurposeHandler. */
typealias RemoteRepository = app.core.MultiPurposeHandler
