/*
 * Lets callers that hold an untyped function reach Compose's semantics modifier.
 */
package K0;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Has static functions only, and no instance is ever made.
 */
public final class k_2 {
    private k_2() {
    }

    /** semantics */
    @SuppressWarnings("unchecked")
    public static Modifier a(Modifier modifier, boolean mergeDescendants, Function1 properties) {
        // The cast is unchecked, so nothing here tests what type properties actually takes.
        return SemanticsModifierKt.semantics(modifier, mergeDescendants, (Function1<? super SemanticsPropertyReceiver, Unit>) properties);
    }
}
