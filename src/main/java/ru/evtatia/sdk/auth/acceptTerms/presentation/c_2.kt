package ru.evtatia.sdk.auth.acceptTerms.presentation

import kotlin.coroutines.Continuation

/**
 * The notice handler of a screen (a suspend lambda of the notice, kind 17): shows each notice
 * through controller. completion is always null.
 */
class c_2(val controller: nb.h_2, completion: Continuation<Any?>?, val kind: Int) : o8.SuspendBody() {
    override suspend fun body(value: Any?): Any? = controller.show(value)
}
