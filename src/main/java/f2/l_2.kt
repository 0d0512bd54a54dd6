package f2

import android.app.Activity
import androidx.activity.result.ActivityResult
import ru.evtatia.sdk.auth.phone.enter.PhoneNumberSubmitted
import ru.evtatia.sdk.auth.router.AuthRoute
import ru.evtatia.sdk.auth.router.auth.AuthNavigator
import tb.s_2

/**
 * The answer of the activity the phone entry launches (kind 4): a number it picked, in the "phone"
 * extra, is sent as if typed; anything else leaves the entry as it is.
 */
class l_2(val store: s_2, val route: AuthRoute.PhoneEnter, val navigator: AuthNavigator, val kind: Int) : o8.j {
    override fun invoke(result: Any?): Any? {
        val answer = result as ActivityResult
        val number = answer.data?.getStringExtra("phone")
        if (answer.resultCode == Activity.RESULT_OK && number != null) store.e(PhoneNumberSubmitted(number, route))
        return Unit
    }
}
