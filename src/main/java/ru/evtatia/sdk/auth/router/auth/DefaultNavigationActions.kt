package ru.evtatia.sdk.auth.router.auth

/**
 * How a screen ends the kit: finishEntry ends its entry activity, finishFlow the whole flow; the
 * kit being one activity here, both close it (RESULT_CANCELED).
 */
class DefaultNavigationActions(private val router: AuthRouter) {
    fun finishEntry() = router.close()

    fun finishFlow() = router.close()
}
