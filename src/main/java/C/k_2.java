package C;

import androidx.compose.foundation.layout.Arrangement;

/** The arrangements the compiled screens lay their rows and columns out by. */
public final class k_2 {
    /** Start */
    public static final Arrangement.Horizontal a = Arrangement.INSTANCE.getStart();
    /** Top */
    public static final Arrangement.Vertical b = Arrangement.INSTANCE.getTop();
    /** SpaceBetween */
    public static final Arrangement.HorizontalOrVertical d = Arrangement.INSTANCE.getSpaceBetween();

    private k_2() {
    }
}
