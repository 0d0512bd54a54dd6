package app.spay

import androidx.lifecycle.LifecycleOwner

/** The consent screen, which collects its state while started ([ActionStateCollector]). */
interface ConsentRequest : LifecycleOwner {
    suspend fun collectState(source: J7.B_2)
}
