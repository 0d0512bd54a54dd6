/*
 * Gives Java callers a short static name for Compose's rememberComposableLambda, so a composable
 * block is kept across recompositions under its key.
 */
package Z;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class b_2 {
    private b_2() {
    }

    /** The composable lambda block, remembered under key (rememberComposableLambda). */
    public static ComposableLambda b(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
