/*
 * Calls Compose's pointerInput with one key, so the gesture block is cancelled and restarted
 * whenever that key changes.
 */
package x0;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import kotlin.jvm.functions.Function2;

public final class w_2 {
    /**
     * No instances.
     */
    private w_2() {
    }

    /** pointerInput of one key */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Modifier a(Modifier modifier, Object key, Function2 block) {
        return SuspendingPointerInputFilterKt.pointerInput(modifier, key, block);
    }
}
