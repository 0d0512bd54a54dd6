/*
 * Maps UI input values to feature actions and forwards them to an event sink, with each instance
 * bound to one kind code. Each invoke casts the untyped value to the type its kind expects, so a
 * null or mistyped value throws rather than being dropped. Two kinds read Activity results and
 * choose between a success action and a cancel action. Every path returns Unit.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import android.app.Activity
import androidx.activity.result.ActivityResult
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.email.confirm.EmailConfirmOffersChanged
import ru.evtatia.sdk.auth.email.enter.EmailEnterChanged
import ru.evtatia.sdk.auth.login.LoginChanged
import ru.evtatia.sdk.auth.nickname.NicknameChanged
import ru.evtatia.sdk.auth.passport.PassportPhotoCancelled
import ru.evtatia.sdk.auth.passport.PassportPhotoSelected
import ru.evtatia.sdk.auth.password.create.NewPasswordChanged
import ru.evtatia.sdk.auth.password.create.PasswordCreateAgreementChanged
import ru.evtatia.sdk.auth.password.create.PasswordCreateChanged
import ru.evtatia.sdk.auth.password.create.PasswordCreateConfirmed
import ru.evtatia.sdk.auth.password.enter.PasswordChanged
import ru.evtatia.sdk.auth.password.finish.PasswordFinishCancelled
import ru.evtatia.sdk.auth.password.finish.PasswordFinishResult
import ru.evtatia.sdk.auth.phone.countries.CountrySelected
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterClicked
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankSearchChanged
import ru.evtatia.sdk.kassa.payments.payment.sbp.bankList.BankSelected
import ru.evtatia.sdk.kassa.payments.paymentAuth.SbpAuthChanged
import ru.evtatia.sdk.kassa.payments.unbind.CardUnbindRequested
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm
import runtime.EventSink

// Turns the incoming value into the action selected by kind and sends it
internal class ConfirmActionMapper(
    private val sink: EventSink<Any>,
    private val kind: Int
) : o8.j {
    override fun invoke(value: Any?): Any? {
        // Kind is fixed at construction, so every call to this instance runs the same branch; with
        // kind 3, "bob" becomes NicknameChanged("bob").
        when (kind) {
            0 -> sink.send(EmailConfirmOffersChanged(value as Boolean))
            1 -> sink.send(EmailEnterChanged(value as String))
            2 -> sink.send(LoginChanged(value as String))
            3 -> sink.send(NicknameChanged(value as String))
            4 -> {
                val result = value as ActivityResult
                // Only an OK result that carries a data URI counts as a selected photo. A missing
                // intent, a missing URI or any other result code sends PassportPhotoCancelled.
                val uri = result.data?.data
                if (result.resultCode == Activity.RESULT_OK && uri != null) {
                    sink.send(PassportPhotoSelected(uri))
                } else {
                    sink.send(PassportPhotoCancelled)
                }
            }
            5 -> sink.send(PasswordCreateChanged(value as String))
            6 -> sink.send(PasswordCreateConfirmed(value as String))
            7 -> sink.send(NewPasswordChanged(value as String))
            8 -> sink.send(PasswordCreateAgreementChanged(value as Boolean))
            9 -> sink.send(PasswordChanged(value as String))
            10 -> {
                val result = value as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // An OK result with no intent sends nothing at all, unlike kind 4, which
                    // treats that case as a cancel.
                    result.data?.let { intent ->
                        sink.send(PasswordFinishResult(intent))
                    }
                } else {
                    sink.send(PasswordFinishCancelled)
                }
            }
            11 -> sink.send(CountrySelected(value as CountryCallingCode))
            12 -> {
                // The value is cast only to check its type, because PhoneEnterClicked carries no
                // payload.
                value as String
                sink.send(PhoneEnterClicked)
            }
            13 -> sink.send(BankSelected(value as String))
            14 -> sink.send(BankSearchChanged(value as String))
            15 -> sink.send(SbpAuthChanged(value as String))
            16 -> sink.send(CardUnbindRequested(value as String))
            // Kind 17 is the last explicit case; every other number, including negatives and
            // values from 18 up, falls through to SmsConfirm's code change.
            17 -> sink.send(PhoneCall.Action.CodeChanged(value as String))
            else -> sink.send(SmsConfirm.Action.CodeChanged(value as String))
        }
        // The result is Unit whatever kind ran, so callers learn nothing about which action was
        // sent.
        return Unit
    }
}
