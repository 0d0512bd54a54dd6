/*
 * Packs several unrelated suspend bodies into one suspend function object. The constructor takes
 * two untyped inputs and a case number, and invoke casts the inputs to the types that case expects
 * and runs that case's work. The cases dispatch a process id to a store, build and send a
 * registration request, choose a passport result, check a new password, run a two-step session
 * ticket flow, build a payment option value, and fetch an auth context. Nothing is kept between
 * calls, and a caseIndex that does not fit the inputs fails with ClassCastException at the first
 * cast.
 */
package app.spay

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.registrationV2.api.model.ApiOrigin
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestBase
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestIdentifier
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestLoginOauth
import ru.evtatia.sdk.auth.api.sessionTicket.method.SessionTicketVerifyResponse
import ru.evtatia.sdk.kassa.payments.model.BankCardPaymentOption
import ru.evtatia.sdk.two_fa.api.Class2faApi

class AuthCoroutineLambda(
    private val first: Any?,
    private val second: Any?,
    private val caseIndex: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // Cases 0 to 6 are matched exactly; every other value, negatives included, falls to the
        // else branch.
        return when (caseIndex) {
	        0 -> {
                val processId = second as String

                val store = (first as StoreOwner).store as DefaultStore
                store.dispatch(ProcessIdAction(processId))
                Unit
            }

	        1 -> {
                val repository = first as registration.RegistrationRepository

                val api = repository.api as ru.evtatia.sdk.auth.api.registrationV2.api.a_2
                val process = second as registration.RegistrationProcess
                val fVar = process.type as ru.evtatia.sdk.auth.api.registrationV2.domain.f_2
                // The request class is picked by the runtime subclass of the process; both
                // branches turn the process type into the request Type by matching constant names,
                // so IDENTIFIER maps to IDENTIFIER and LOGIN_OAUTH to LOGIN_OAUTH.
                val request: RegistrationRequestBase = when (process) {
                    is ru.evtatia.sdk.auth.api.registrationV2.domain.d_2 -> RegistrationRequestIdentifier(
                        when (fVar) {
                            ru.evtatia.sdk.auth.api.registrationV2.domain.f_2.IDENTIFIER -> RegistrationRequestBase.Type.IDENTIFIER
                            ru.evtatia.sdk.auth.api.registrationV2.domain.f_2.LOGIN_OAUTH -> RegistrationRequestBase.Type.LOGIN_OAUTH
                        },
                        when (process.c) {
                            ru.evtatia.sdk.auth.api.e_2.WALLET -> ApiOrigin.WALLET
                            ru.evtatia.sdk.auth.api.e_2.CHECKOUT -> ApiOrigin.CHECKOUT
                            ru.evtatia.sdk.auth.api.e_2.CORPORATE_BANKING -> ApiOrigin.CORPORATE_BANKING
                        }
                    )

                    is ru.evtatia.sdk.auth.api.registrationV2.domain.e_2 -> RegistrationRequestLoginOauth(
                        when (fVar) {
                            ru.evtatia.sdk.auth.api.registrationV2.domain.f_2.IDENTIFIER -> RegistrationRequestBase.Type.IDENTIFIER
                            ru.evtatia.sdk.auth.api.registrationV2.domain.f_2.LOGIN_OAUTH -> RegistrationRequestBase.Type.LOGIN_OAUTH
                        },
                        process.c
                    )
                }

                // The request is sent with the repository's token, and the call's result is folded
                // with three handlers whose output becomes this case's value.
                api.d(request, repository.token).fold(
                    J9.u_2(17),
                    ru.evtatia.sdk.auth.api.registrationV2.d_2(3),
                    ru.evtatia.sdk.auth.api.registrationV2.d_2(4)
                )
            }

	        2 -> {
                val s2 = (first as ru.evtatia.sdk.auth.passport.impl.i_2).e as ru.evtatia.sdk.auth.passport.impl.s_2
                val b = second as ru.evtatia.sdk.auth.passport.C_2

                val processType = b.b
                // Only an UPGRADE_STATUS filling reason paired with a CHANGE_EMAIL process gives
                // the fixed a0_2 result; any other reason, or that reason with another process
                // type, builds c0_2 from b.a and the process type.
                if (s2.g.getEmailFillingReason() == Config.EmailFillingReason.UPGRADE_STATUS && processType == ProcessType.CHANGE_EMAIL) {
                    ru.evtatia.sdk.auth.passport.a0_2
                } else {
                    ru.evtatia.sdk.auth.passport.c0_2(b.a, processType)
                }
            }

	        3 -> {
                val state = second as ru.evtatia.sdk.auth.password.create.d_2
                val firstPassword = state.a

                val login = ru.evtatia.sdk.auth.email.confirm.impl.v_2.l(firstPassword)
                val failures = firstPassword.trim()
                // Length is judged on the trimmed text and must be 8 to 30 inclusive, so "
                // abc1234  " trims to 7 characters and fails, while the digit check below scans
                // the untrimmed text and passes it.
                val validLength = failures.length in 8..30
                val numberInclude = firstPassword.any { it.isDigit() }

                ru.evtatia.sdk.auth.password.create.o_2(
                    login,
                    validLength,
                    numberInclude
                )
            }

	        4 -> {
                val b_2 = first as ru.evtatia.sdk.auth.transferData.b_2
                val linkSocialAccountParam = second as String

                // The ticket call is awaited by suspending until it finishes.
                // Verification starts only after a successful ticket.
                val sessionTicketResult = b_2.a.sessionTicket()

                // Each failure is passed on as a failed Result, so the returned Result reports
                // whichever step failed first; on success the ticket and the verify response's
                // secret go to prepareData with the social account parameter.
                sessionTicketResult.fold(
                    onSuccess = { sessionTicketResponse ->
                        val sessionTicket = sessionTicketResponse.sessionTicket
                        val verifyRequest = ru.evtatia.sdk.auth.api.account.socialAccount.c_2(
                            sessionTicket,
                            null,
                            b_2
                        ) as suspend () -> Result<SessionTicketVerifyResponse>

                        val sessionTicketVerifyResult = verifyRequest()
                        sessionTicketVerifyResult.fold(
                            onSuccess = { sessionTicketVerifyResponse ->
                                b_2.prepareData(linkSocialAccountParam, sessionTicket, sessionTicketVerifyResponse.secret)
                            },
                            onFailure = { failure -> Result.failure(failure as Failure) }
                        )
                    },
                    onFailure = { failure -> Result.failure(failure as Failure) }
                )
            }

	        5 -> {
                val paymentOption = first as BankCardPaymentOption
                val b = second as ru.evtatia.sdk.kassa.payments.paymentOptionList.n0_2
                // Cases 5 and 6 build the same b_2 shape and differ only in where the id comes
                // from; the third argument is derived from the size of the list read from b.a.
                val list = b.a.b()
                ru.evtatia.sdk.kassa.payments.paymentOptionList.b_2(
                    paymentOption.id,
                    null,
                    ru.evtatia.sdk.auth.ui.compose.p.g(list.size)
                )
            }
	        6 -> {
                val selectedPaymentInstrumentId = (first as ru.evtatia.sdk.kassa.payments.model.k_2).id
                val b = second as ru.evtatia.sdk.kassa.payments.paymentOptionList.n0_2
                val list = b.a.b()
                ru.evtatia.sdk.kassa.payments.paymentOptionList.b_2(
                    selectedPaymentInstrumentId,
                    null,
                    ru.evtatia.sdk.auth.ui.compose.p.g(list.size)
                )
            }
	        else -> {
                // Fetches the auth context for the process id and folds the result with three
                // handlers, one of which is given the repository itself.
                val authorizationRepository = first as ru.evtatia.sdk.auth.api.auxAuthorization.f_2
                val processId = second as String

                val contextResult = (authorizationRepository.a as Class2faApi).authContextAuthProcessIdGet(processId)
                contextResult.fold(
                    J9.u_2(24),
                    ru.evtatia.sdk.two_fa.repository.b_2(authorizationRepository, 1),
                    ru.evtatia.sdk.auth.waitConfirm.impl.b_2(27)
                )
            }
        }
    }
}
