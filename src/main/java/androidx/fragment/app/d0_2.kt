/*
 * Delegates both steps to one StartActivityForResult instance: the input Intent is launched as
 * given, and the result code and returned Intent come back as an ActivityResult.
 */
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/** The contract of an activity launched for its result (kind 2: StartActivityForResult). */
class d0_2(val kind: Int) : ActivityResultContract<Intent, ActivityResult>() {
    private val contract = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Intent): Intent = contract.createIntent(context, input)

    /**
     * A null intent, when the activity returns no data, reaches the delegate unchanged.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = contract.parseResult(resultCode, intent)
}
