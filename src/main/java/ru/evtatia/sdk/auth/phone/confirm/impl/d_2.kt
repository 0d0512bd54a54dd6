package ru.evtatia.sdk.auth.phone.confirm.impl

import kotlinx.coroutines.flow.MutableSharedFlow

/** Publishes each value on a store's shared flow of states (kind 20). */
class d_2(val target: MutableSharedFlow<Any?>, val kind: Int) : o8.j {
    override fun invoke(value: Any?): Any? = target.tryEmit(value)
}
