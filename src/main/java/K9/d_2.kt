package K9

import ru.evtatia.sdk.auth.phone.enter.PhoneNumberSubmitted
import ru.evtatia.sdk.auth.router.AuthRoute
import tb.s_2

/** Sends the phone entry's store the number typed, for the process of route (kind 15). */
class d_2(val kind: Int, val store: s_2, val route: AuthRoute.PhoneEnter) : o8.j {
    override fun invoke(number: Any?): Any? = store.e(PhoneNumberSubmitted(number as String, route))
}
