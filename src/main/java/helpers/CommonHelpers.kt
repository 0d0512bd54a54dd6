package helpers

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Small helpers the compiled code calls statically. */
object CommonHelpers {
    /** failure as a failed Result, for callers that keep going instead of throwing. */
    @JvmStatic
    fun wrapFailure(failure: Throwable): Result<Nothing> = Result.failure(failure)

    /** Hands result under key to whoever listens on fragment's parent fragment manager. */
    @JvmStatic
    fun setFragmentResult(fragment: Fragment, key: String, result: Bundle) {
        fragment.parentFragmentManager.setFragmentResult(key, result)
    }
}
