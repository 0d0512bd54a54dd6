package sa;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class b_2 {
    private b_2() {
    }

    /**
     * Sets the measure policy and the composition locals of the node being made, and gives the
     * setter of its composite key hash.
     */
    public static Function2<ComposeUiNode, Integer, Unit> h(
            ComposeUiNode.Companion node, Composer composer, MeasurePolicy policy, Composer same, CompositionLocalMap locals) {
        R.d_2.Q(composer, policy, node.getSetMeasurePolicy());
        R.d_2.Q(composer, locals, node.getSetResolvedCompositionLocals());
        return node.getSetCompositeKeyHash();
    }
}
