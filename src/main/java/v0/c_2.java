package v0;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class c_2 {
    private c_2() {
    }

    /** Writes the composite key hash into the node being made. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void f(int hash, Composer composer, int sameHash, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(sameHash, setter);
    }
}
