package ru.evtatia.sdk.auth.password.enter

/** The password enter screen's Content state, as the state mappers name it. */
internal typealias PasswordEnterContent = Content
