/*
 * Reduces nickname actions against NicknameInputState. NicknameChanged edits the text, Submit
 * moves to NicknameProgress and calls setNickname, and the answer returns as NicknameSuccess or
 * SetNicknameFail. Either answer restores editing with the same nickname and emits an effect. As
 * with every step here, the new state is published through context.dependency before any other
 * command.
 */
package ru.evtatia.sdk.auth.nickname.impl

import app.core.MultiPurposeHandler
import args.ActionArgument
import args.WrappedActionArgument
import march.Command
import march.RuntimeResult
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.nickname.NewNicknameContent
import ru.evtatia.sdk.auth.nickname.NicknameChanged
import ru.evtatia.sdk.auth.nickname.NicknameInputState
import ru.evtatia.sdk.auth.nickname.NicknameProgress
import ru.evtatia.sdk.auth.nickname.NicknameSuccess
import ru.evtatia.sdk.auth.nickname.SetNicknameFail
import ru.evtatia.sdk.auth.nickname.ShowError
import ru.evtatia.sdk.auth.nickname.Submit
import tb.t_2

/**
 * The nickname screen's logic: the nickname typed is sent with the access token while none is on
 * its way; the account with it, or the refusal, is shown once the backend answers.
 */
internal class NicknameLogic(private val context: t_2, private val repository: MultiPurposeHandler) : o8.m_2 {

    override fun invoke(state: Any?, action: Any?): Any? {
        val current = state as NicknameInputState
        // The nickname is read from whichever of the two state shapes is current; a state of any
        // other type throws at the second cast.
        val nickname = (current as? NewNicknameContent)?.newNickname ?: (current as NicknameProgress).newNickname
        return when (action) {
            is NicknameChanged -> step(if (current is NewNicknameContent) NewNicknameContent(action.nickname) else current)
            is Submit -> if (current is NewNicknameContent && nickname.isNotBlank()) {
                // The text is trimmed only when sent, so the progress state still holds it as
                // typed.
                step(NicknameProgress(nickname), WrappedActionArgument(Command {
                    // A Failure passes through as it is, and any other throwable becomes
                    // TechnicalFailure with its message. The access token comes from the Submit
                    // action itself.
                    repository.setNickname(action.accessToken, nickname.trim())
                        .fold({ NicknameSuccess(it) }, { SetNicknameFail(it as? Failure ?: TechnicalFailure(it.message)) })
                }))
            } else {
                // A blank nickname, or a Submit while a save is running, just republishes the
                // state.
                step(current)
            }
            is NicknameSuccess -> step(NewNicknameContent(nickname), effect(action))
            is SetNicknameFail -> step(NewNicknameContent(nickname), effect(ShowError(action.failure)))
            else -> step(current)
        }
    }

    /**
     * The state command always comes first, so the screen sees the new state before any effect or
     * call runs.
     */
    private fun step(state: NicknameInputState, vararg commands: Any) =
        RuntimeResult<NicknameInputState, Any>(listOf(ActionArgument(Command { context.dependency(state) })) + commands, state)

    /**
     * Effects go through context.events, apart from state, so they are handled once.
     */
    private fun effect(effect: Any) = ActionArgument(Command { context.events(effect) })
}
