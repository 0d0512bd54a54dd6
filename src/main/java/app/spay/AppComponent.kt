package app.spay

import javax.inject.Provider

/**
 * The sheet's dependencies that outlive a screen: the backend client that holds the user's data,
 * and the analytics tracker, which the sheet doesn't have (null).
 */
class AppComponent(
    val profileRepositoryProvider: Provider<PaymentRepository>,
    val analyticsTrackerProvider: Provider<Any?>,
)
