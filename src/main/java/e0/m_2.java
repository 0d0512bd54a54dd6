package e0;

import androidx.compose.ui.Modifier;

/** The empty modifier (Modifier.Companion). */
public final class m_2 {
    public static final Modifier a = Modifier.Companion;

    private m_2() {
    }
}
