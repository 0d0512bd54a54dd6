package ru.evtatia.sdk

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Put outside the compose rule: runs what its teardown posts to the main looper (the effects of the
 * activity left open, cancelled), which Robolectric's reset would drop, wedging Compose's main dispatcher.
 */
class DrainMainLooper : ExternalResource() {
    override fun after() = shadowOf(Looper.getMainLooper()).runToEndOfTasks()
}
