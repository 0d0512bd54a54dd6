package O;

import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;

/** The modal bottom sheet of Material 3 as the compiled screens call it. */
public final class N_2 {
    private N_2() {
    }

    /** rememberModalBottomSheetState with its defaults: the sheet may stop half open. */
    public static SheetState f(Composer composer) {
        return ModalBottomSheetKt.rememberModalBottomSheetState(false, null, composer, 0, 3);
    }
}
