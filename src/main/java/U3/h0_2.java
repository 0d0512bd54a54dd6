package U3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.material3.SheetState;
import java.util.List;
import kotlin.jvm.functions.Function0;
import ru.evtatia.sdk.auth.api.model.CountryCallingCode;
import ru.evtatia.sdk.auth.auxToken.impl.CountryCodeOptions;

/** Saveable state as the compiled screens remember it. */
public final class h0_2 {
    private h0_2() {
    }

    /** rememberSaveable of init's value, under inputs; a null saver takes the default one. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object p0(Object[] inputs, Saver saver, Function0 init, Composer composer, int changed, int defaults) {
        Saver<Object, ? extends Object> given = saver != null ? saver : SaverKt.autoSaver();
        Function0<Object> initial = init;
        return RememberSaveableKt.<Object>rememberSaveable(inputs, given, null, initial, composer, changed, 0);
    }

    /** The sheet of the countries a phone may be of (CountrySheet.countrySheet). */
    public static void h(CountryCodeOptions options, List<CountryCallingCode> countryCallingCodes, CountryCallingCode selected,
            o8.j onSelect, SheetState sheetState, Function0<?> onDismiss, Composer composer, int changed) {
        CountrySheet.countrySheet(options, countryCallingCodes, selected, onSelect, sheetState, onDismiss, composer, changed);
    }
}
