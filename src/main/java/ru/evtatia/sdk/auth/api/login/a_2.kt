package ru.evtatia.sdk.auth.api.login

/** The short name the kit's wiring (app/auth/di/AuthComponentHolder.kt) uses for [LoginApi]. */
typealias a_2 = LoginApi
