package app.spay

import dagger.internal.Provider

/**
 * A Dagger provider of the component holder, chosen by kind: 5 gives the config that the factory
 * holds.
 */
class C0_2(val factory: Provider<*>, val kind: Int) : Provider<Any?> {
    override fun get(): Any? = factory.get()
}
