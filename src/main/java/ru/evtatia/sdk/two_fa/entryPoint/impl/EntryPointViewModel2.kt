package ru.evtatia.sdk.two_fa.entryPoint.impl

/**
 * The navigation graph's name for the entry point's dependency.
 */
typealias EntryPointViewModel2 = EntryPointViewModel
