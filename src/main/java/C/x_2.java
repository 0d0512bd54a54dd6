package C;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Modifier;

/** The Column scope's modifiers that the compiled screens call. */
public final class x_2 {
    private x_2() {
    }

    /** weight(1f): the child fills the height its siblings leave. */
    public static Modifier a(Modifier modifier) {
        return ColumnScopeInstance.INSTANCE.weight(modifier, 1f, true);
    }
}
