package billing

import kotlinx.coroutines.sync.Mutex

/** Lets one request of a kind run at a time. */
class RequestLock : Mutex by Mutex()
