package D0;

import androidx.compose.ui.node.ComposeUiNode;

/** ComposeUiNode's companion, which a node's setters belong to. */
public final class j {
    public static final ComposeUiNode.Companion P = ComposeUiNode.Companion;

    private j() {
    }
}
