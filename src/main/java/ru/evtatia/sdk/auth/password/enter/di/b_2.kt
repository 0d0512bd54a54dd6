package ru.evtatia.sdk.auth.password.enter.di

/**
 * A Dagger module of the kit, handed to the component holder.
 */
class b_2
