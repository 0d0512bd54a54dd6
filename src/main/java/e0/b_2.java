package e0;

import androidx.compose.ui.Alignment;

/** The alignments the compiled screens place content by. */
public final class b_2 {
    /** TopStart */
    public static final Alignment a = Alignment.Companion.getTopStart();
    /** CenterVertically */
    public static final Alignment.Vertical k = Alignment.Companion.getCenterVertically();
    /** Start */
    public static final Alignment.Horizontal m = Alignment.Companion.getStart();

    private b_2() {
    }
}
