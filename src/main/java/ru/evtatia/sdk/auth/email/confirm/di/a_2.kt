package ru.evtatia.sdk.auth.email.confirm.di

/**
 * A Dagger module of the kit, handed to the component holder.
 */
class a_2
