/*
 * load wraps binding and context in a BonusOverallAction and hands it to flow, suspending
 * meanwhile.
 */
package app.spay

import android.content.Context

class BonusOverallLoader(
    val flow: J7.B_2,
    val binding: BonusOverallBinding,
    val context: Context
) {
    suspend fun load() {
        flow.a(BonusOverallAction(binding, context, 0))
    }
}
