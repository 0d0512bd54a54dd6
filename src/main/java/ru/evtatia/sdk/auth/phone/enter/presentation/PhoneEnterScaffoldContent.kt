/*
 * Lays out the phone-entry body inside the padding handed to this lambda. It derives a modifier
 * from that padding and emits one layout node whose measure policy comes from C.o_2.e. It then
 * fills the node according to the PhoneEnterState in content. All fields except content go
 * unchanged to PhoneEnterForm. The padding gets its bit slot from f(paddings) only when the caller
 * left that slot at zero.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import R.*
import a8.D_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.OauthResult
import ru.evtatia.sdk.auth.api.ProcessType

class PhoneEnterScaffoldContent(
    val content: PhoneEnterState,
    val config: Config,
    val processType: ProcessType,
    val linkStatus: OauthResult.OauthLinkStatus?,
    val enabled: Boolean,
    val onBack: Function0<*>,
    val onPhoneInput: o8.j,
    val onClose: Function0<*>,
    val onSubmit: o8.j
) : o8.n_2 {

    override fun p(
        paddingArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val paddings = paddingArg as PaddingValues
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // With changed 0 and f(paddings) true, dirty is 4, and 4 and 0x13 is 0, so the body runs.
        // With changed 16 and f false, dirty is 18, and the x() check decides.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as Composer).f(paddings)) 4 else 2)
        } else {
            changed
        }
        if ((dirty and 0x13) == 18 && (composer as Composer).x()) {
            (composer as Composer).K()
        } else {
            val modifier = androidx.compose.foundation.layout.b_2.b(e0.m_2.a, paddings)
            val measurePolicy = C.o_2.e(e0.b_2.a, false)
            val composerImpl = composer as Composer
            val compoundKey = composerImpl.P
            val localMap = composerImpl.m()
            val materialized = e0.a_2.c(composer, modifier)
            val nodeFactory = D0.j.P
            val constructor = D0.i_2.b
            composerImpl.U()
            // Creates the layout node on first insertion, reuses it afterwards.
            if (composerImpl.O) {
                composerImpl.l(constructor)
            } else {
                composerImpl.d0()
            }
            val setter = sa.b_2.h(nodeFactory, composer, measurePolicy, composer, localMap)
            if (composerImpl.O || composerImpl.G() != compoundKey) {
                v0.c_2.f(compoundKey, composer, compoundKey, setter)
            }
            R.d_2.Q(composer, materialized, D0.i_2.c)
            composerImpl.Q(361455077)
            // An initial state leaves the node empty. A content state shows PhoneEnterForm with 0
            // as its last argument.
            when (val current = content) {
                is PhoneEnterInitialState -> {
                }

                is PhoneEnterContentState -> {
                    PhoneEnterForm(
                        current,
                        config,
                        processType,
                        linkStatus,
                        enabled,
                        onBack,
                        onPhoneInput,
                        onClose,
                        onSubmit,
                        composer,
                        0,
                    )
                }
            }
            composerImpl.p(false)
            composerImpl.p(true)
        }
        return D_2.a
    }
}
