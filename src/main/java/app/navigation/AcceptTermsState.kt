package app.navigation

import ru.evtatia.sdk.auth.email.confirm.EmailConfirmState2
import ru.evtatia.sdk.auth.email.confirm.impl.reduceEmailConfirm
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.impl.reducePhoneConfirm
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterAction
import ru.evtatia.sdk.auth.phone.enter.impl.reducePhoneEnter
import tb.d_2
import tb.f_2
import tb.j

/**
 * The logic of a screen's store (kind 10 the phone confirmation, 11 the phone entry, 19 the email
 * confirmation): reduces the state and an action to the next state and the commands to run.
 * dependency shows a state, events shows an effect, config hands the store an action; params are
 * the calls the steps make and extra what else the kind needs.
 */
class AcceptTermsState(
    val dependency: f_2,
    val events: j,
    val config: d_2,
    val params: Any?,
    val extra: Any?,
    val kind: Int
) : o8.m_2 {
    override fun invoke(state: Any?, action: Any?): Any? = when (kind) {
        10 -> reducePhoneConfirm(state as PhoneConfirmFailed, action)
        11 -> reducePhoneEnter(state as PhoneEnterAction, action)
        19 -> reduceEmailConfirm(state as EmailConfirmState2, action)
        else -> throw IllegalStateException("No logic of kind $kind in this build")
    }
}
