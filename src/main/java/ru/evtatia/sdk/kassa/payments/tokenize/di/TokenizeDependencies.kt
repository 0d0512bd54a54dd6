package ru.evtatia.sdk.kassa.payments.tokenize.di

/** The first step of a store as the two-factor help screen starts it: shows the state it is built with. */
typealias TokenizeDependencies = ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsSuspendLambda
