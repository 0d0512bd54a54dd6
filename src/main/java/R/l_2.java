package R;

import androidx.compose.runtime.Composer;

/** What an empty slot of the composition holds (Composer.Empty). */
public final class l_2 {
    public static final Object a = Composer.Companion.getEmpty();

    private l_2() {
    }
}
