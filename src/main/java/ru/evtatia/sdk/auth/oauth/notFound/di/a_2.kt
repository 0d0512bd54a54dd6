package ru.evtatia.sdk.auth.oauth.notFound.di

/**
 * A Dagger module of the kit, handed to the component holder.
 */
class a_2
