package ru.evtatia.sdk.auth.loading.impl

/** What the loading screen's store dispatches to, which AuthViewModelFactory's loading case holds. */
class Dispatcher
