/*
 * Scroller whose behaviour depends on mode. Mode 0 needs a SpeedSnapHelper host, and any other
 * mode needs an s2.F_2 host. c divides a per-inch value by screen density, and d maps a distance
 * to a value that g scales into a duration. g then sets the distance to the snap target and that
 * duration on the action.
 */
package app.spay

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import kotlin.math.ceil
import kotlin.math.max

internal class ScrollSmoother(
    val host: s2.m0_2,
    context: Context,
    val mode: Int,
) : s2.B_2(context) {

    override fun c(metrics: DisplayMetrics): Float {
        // Example: in non-zero modes, a densityDpi of 400 gives 100 / 400 = 0.25; mode 0 divides
        // the helper's millisecondsPerInch instead.
        return when (mode) {
            0 -> (host as SpeedSnapHelper).millisecondsPerInch / metrics.densityDpi
            else -> 100f / metrics.densityDpi
        }
    }

    override fun d(i: Int): Int {
        return when (mode) {
            // Only mode 1 caps the base result at 100, which bounds g's duration at ceil(100 /
            // 0.3356) = 298.
            1 -> minOf(100, super.d(i))
            else -> super.d(i)
        }
    }

    override fun g(targetView: View, state: s2.e0_2, action: ea.b_2) {
        when (mode) {
            0 -> {
                val helper = host as SpeedSnapHelper
                // With no recycler view or layout manager, the action is left untouched.
                if (helper.recyclerView == null || helper.recyclerView!!.layoutManager == null) return
                val layoutManager = helper.recyclerView!!.layoutManager!!
                val array = helper.b(layoutManager, targetView)
                val dx = array[0]
                val dy = array[1]
                val duration = ceil(d(max(Math.abs(dx), Math.abs(dy))) / 0.3356).toInt()
                // A duration of zero or less leaves the action unchanged.
                if (duration > 0) {
                    action.b = dx
                    action.c = dy
                    action.d = duration
                    action.h = j
                    action.f = true
                    return
                }
                return
            }
            else -> {
                // Any non-zero mode casts host to s2.F_2, so a mismatched host throws
                // ClassCastException.
                val helper = host as s2.F_2
                val layoutManager = helper.a.layoutManager
                val array = helper.b(layoutManager, targetView)
                val dx = array[0]
                val dy = array[1]
                val duration = ceil(d(max(Math.abs(dx), Math.abs(dy))) / 0.3356).toInt()
                if (duration > 0) {
                    action.b = dx
                    action.c = dy
                    action.d = duration
                    action.h = j
                    action.f = true
                    return
                }
                return
            }
        }
    }
}
