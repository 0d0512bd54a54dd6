package ru.evtatia.sdk.auth.api.di.account

/**
 * A Dagger module of the kit, handed to the component holder.
 */
class a_2
