/*
 * Runs one of several single-argument functions, chosen by the selector fixed at construction.
 * invoke casts its argument to the type that branch expects and returns the result. Some branches
 * map a screen's state or action to a view state. Others wrap an initial state in an
 * ArgumentHolder, register an AcceptTermsSuspendLambda on it and return a RuntimeResult, or build
 * a ConfirmationHelpHandler from the context's events and config. The rest set navigation pop
 * options or build horizontal slide transitions. An argument of the wrong type for the selected
 * branch throws ClassCastException.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsSuspendLambda
import ru.evtatia.sdk.auth.confirmationHelp.impl.ConfirmationHelpHandler
import ru.evtatia.sdk.auth.oauth.notFound.LoginProgress
import ru.evtatia.sdk.auth.oauth.notFound.NotFoundState
import ru.evtatia.sdk.auth.oauth.notFound.OAuthNotFoundState
import ru.evtatia.sdk.auth.oauth.notFound.RegistrationProgress
import ru.evtatia.sdk.auth.password.create.Content
import ru.evtatia.sdk.auth.password.create.CreateParams
import ru.evtatia.sdk.auth.password.create.PasswordState
import ru.evtatia.sdk.auth.password.create.presentation.PasswordCreateContent
import ru.evtatia.sdk.auth.password.enter.PasswordEnterContent
import ru.evtatia.sdk.auth.password.enter.PasswordEnterViewState
import ru.evtatia.sdk.auth.password.enter.Progress
import ru.evtatia.sdk.auth.password.enter.presentation.PasswordEnterState
import ru.evtatia.sdk.auth.password.finish.FinishFailed
import ru.evtatia.sdk.auth.password.finish.FinishSuccess
import ru.evtatia.sdk.auth.password.finish.PasswordFinishAction
import ru.evtatia.sdk.auth.password.finish.presentation.FinishFailedState
import ru.evtatia.sdk.auth.password.finish.presentation.FinishSuccessState
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirmFailed
import ru.evtatia.sdk.auth.phone.confirm.impl.ConfirmActionDispatcher
import ru.evtatia.sdk.auth.phone.enter.CountryChanged
import ru.evtatia.sdk.auth.phone.enter.CountryLookupResult
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterAction
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterInit
import ru.evtatia.sdk.auth.phone.enter.PhoneNumberChanged
import ru.evtatia.sdk.auth.phone.enter.presentation.PhoneEnterContent
import ru.evtatia.sdk.auth.phone.enter.presentation.PreLoadState
import ru.evtatia.sdk.auth.qrAuth.failure.QrFailureState
import ru.evtatia.sdk.auth.qrAuth.info.QrInfoAction
import ru.evtatia.sdk.auth.qrAuth.success.QrSuccessState
import ru.evtatia.sdk.auth.select.SelectInit
import ru.evtatia.sdk.auth.select.presentation.SelectState
import ru.evtatia.sdk.auth.utils.UiHelpers
import runtime.ArgumentHolder
import runtime.RuntimeContext
import runtime.RuntimeResult

// Several single-argument lambdas combined in one class; [selector] picks the body.
class NotFoundStateMapper(
    val selector: Int
) : o8.j {

    /**
     * The result type depends on the branch. Navigation option branches return Unit explicitly
     * because the function must return a value. Transition branches return the transition built
     * from the scope.
     */
    override fun invoke(value: Any?): Any? {
        return when (selector) {
            0 -> {
                // Only the two boolean flags vary here. The first is set only for LoginProgress,
                // the second only for RegistrationProgress, and OAuthNotFoundState sets neither.
                when (value as NotFoundState) {
                    is OAuthNotFoundState -> {
                        ContentState(false, false)
                    }

                    is LoginProgress -> {
                        ContentState(true, false)
                    }

                    is RegistrationProgress -> {
                        ContentState(false, true)
                    }
                }
            }

            1 -> {
                // The holder-building branches (1, 3, 5, 7, 9, 11, 13, 14, 27) all follow the same
                // pattern and differ only in the initial state and the integer passed to
                // AcceptTermsSuspendLambda. The lambda receives the same holder it is registered
                // on.
                val context = value as RuntimeContext
                val holder = ArgumentHolder(Content())
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 13))
                // holder.sources and holder.state are read only after addSource has run, so the
                // result reflects whatever addSource changed on the holder.
                RuntimeResult(holder.sources, holder.state)
            }

            2 -> {
                val state = value as PasswordState
                when (state) {
                    is Content -> {
                        // A Content state always maps with isProgress false and copies every
                        // validation flag unchanged.
                        PasswordCreateContent(firstPassword = state.firstPassword, secondPassword = state.secondPassword, isProgress = false, isValidLetters = state.isValidLetters, isValidLength = state.isValidLength, isValidNumbersContains = state.isValidNumbersContains, isValidFirstPassword = state.isValidFirstPassword, isValidSecondPassword = state.isValidSecondPassword)
                    }

                    is CreateParams -> {
                        // CreateParams carries only the two passwords, so the progress and
                        // validation fields keep PasswordCreateContent's defaults.
                        PasswordCreateContent(firstPassword = state.firstPassword, secondPassword = state.secondPassword)
                    }
                }
            }

            3 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(PasswordEnterContent())
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 14))
                RuntimeResult(holder.sources, holder.state)
            }

            4 -> {
                val state = value as PasswordEnterViewState
                when (state) {
                    is PasswordEnterContent -> {
                        // The content state keeps its error and shows no progress.
                        PasswordEnterState(false, state.password, state.error)
                    }

                    is Progress -> {
                        // Progress sets the flag and drops any error by passing null, so an
                        // earlier error message disappears while the request runs.
                        PasswordEnterState(true, state.password, null)
                    }
                }
            }

            5 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(FinishSuccess)
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 15))
                RuntimeResult(holder.sources, holder.state)
            }

            6 -> {
                // Finish actions map one to one onto singleton states, with no data carried over.
                when (value as PasswordFinishAction) {
                    is FinishSuccess -> {
                        FinishSuccessState
                    }

                    is FinishFailed -> {
                        FinishFailedState
                    }
                }
            }

            7 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(PhoneConfirmFailed())
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 16))
                RuntimeResult(holder.sources, holder.state)
            }

            8 -> {
                val context = value as RuntimeContext
                // Branches 8, 12 and 15 build the same handler from the context's events and
                // config and differ only in the integer argument (3, 4 and 5).
                ConfirmationHelpHandler(context.events, context.config, 3)
            }

            9 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(PhoneEnterInit)
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 18))
                RuntimeResult(holder.sources, holder.state)
            }

            10 -> {
                val state = value as PhoneEnterAction
                when (state) {
                    is PhoneNumberChanged -> {
                        // PhoneNumberChanged keeps both country and phone and passes false.
                        PhoneEnterContent(state.country, state.phone, false)
                    }

                    is CountryChanged -> {
                        // A country change clears the phone to null and passes true.
                        PhoneEnterContent(state.country, null, true)
                    }

                    is CountryLookupResult -> {
                        // The country comes from the lookup result's info rather than from the
                        // action itself, and the phone is cleared.
                        PhoneEnterContent(state.info.country, null, false)
                    }

                    // PhoneEnterInit is matched by equality, not type, and maps to the preload
                    // state before any content exists.
                    PhoneEnterInit -> {
                        PreLoadState.INSTANCE
                    }
                }
            }

            11 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(QrFailureState)
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 19))
                RuntimeResult(holder.sources, holder.state)
            }

            12 -> {
                val context = value as RuntimeContext
                ConfirmationHelpHandler(context.events, context.config, 4)
            }

            13 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(QrInfoAction)
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 20))
                RuntimeResult(holder.sources, holder.state)
            }

            14 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(QrSuccessState)
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 21))
                RuntimeResult(holder.sources, holder.state)
            }

            15 -> {
                val context = value as RuntimeContext
                ConfirmationHelpHandler(context.events, context.config, 5)
            }

            // popUpTo(0) with no block uses the default non-inclusive pop. Branches 24 and 16 are
            // identical.
            16 -> {
                (value as NavOptionsBuilder).popUpTo(0)
                Unit
            }

            17 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }

            18 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }

            19 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }

            20 -> {
                (value as AnimatedContentTransitionScope<*>).slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left, tween(250)
                )
            }

            21 -> {
                (value as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left, tween(250)
                )
            }

            22 -> {
                (value as AnimatedContentTransitionScope<*>).slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right, tween(250)
                )
            }

            23 -> {
                (value as AnimatedContentTransitionScope<*>).slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right, tween(250)
                )
            }

            24 -> {
                (value as NavOptionsBuilder).popUpTo(0)
                Unit
            }

            25 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }

            26 -> {
                (value as PopUpToBuilder).inclusive = true
                Unit
            }

            27 -> {
                val context = value as RuntimeContext
                val holder = ArgumentHolder(SelectInit)
                UiHelpers.addSource(holder, AcceptTermsSuspendLambda(context, holder, null, 22))
                RuntimeResult(holder.sources, holder.state)
            }

            28 -> {
                // The cast accepts any SelectInit value, but only the SelectInit object itself
                // matches. Any other value reaching this when throws NoWhenBranchMatchedException.
                when (value as SelectInit) {
                    SelectInit -> {
                        SelectState
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // Every selector outside 0 to 28, including negative values, ends here and
                // requires a CharArray argument.
                ConfirmActionDispatcher(value as CharArray, 9)
            }
        }
    }
}
