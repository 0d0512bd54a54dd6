package app.spay

import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet

/** Moves the shared screen into the next one's bounds after delay milliseconds. */
class DelayedChangeTransition(delay: Long) : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
        startDelay = delay
    }
}
