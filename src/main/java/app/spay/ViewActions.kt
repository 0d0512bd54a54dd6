package app.spay

import androidx.lifecycle.LifecycleOwner

/** A screen whose actions are collected while it is started ([startedCollectorCoroutine]). */
interface ActionScreen : LifecycleOwner

/** Shows a screen's actions. */
interface ViewActions {
    fun showDetailsAction(action: Any?)
}
