package ru.evtatia.sdk.auth.loading.impl

import remote.RemoteRepository

/** What the loading screen's store dispatches to, which AuthViewModelFactory's loading case holds: the calls that start a process. */
class Dispatcher(val repository: RemoteRepository)
