/*
 * Supplies the composable content of AdditionalInfoActivity as two nested Function2 lambdas,
 * chosen by the action code. Any non-zero code wraps the screen in MoneyPaymentComposeContent and
 * passes it a remembered lambda, which is a new AdditionalInfoContent with code 0. Code 0 sets the
 * status bar and navigation bar icon style from the dark-mode check, then draws the activity's
 * Content with its params. Both branches skip their work when the flags and the composer allow
 * skipping.
 */
package ru.evtatia.sdk.kassa.payments.contract.additional_info;

import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerApi35;
import insets.InsetsControllerLegacy;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import android.os.Build;
import android.view.Window;

import androidx.compose.runtime.Composer;

import theme.ThemeTokens;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import ru.evtatia.sdk.kassa.payments.ui.compose.FragmentComposeViewKt;

public final class AdditionalInfoContent implements Function2 {
    public final int action;
    public final AdditionalInfoActivity activity;

    public AdditionalInfoContent(AdditionalInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0: {
                Composer composer = (Composer) obj;
                Composer composerRuntime;
                // When the low two bits of the flags equal 2 and the composer reports that it is
                // skipping, the whole group is skipped and the previous output is kept.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerRuntime = (Composer) composer).getSkipping()) {
                    composerRuntime.skipToGroupEnd();
                } else {
                    AdditionalInfoActivity additionalInfoActivity = this.activity;
                    Window window = additionalInfoActivity.getWindow();
                    additionalInfoActivity.getWindow().getDecorView();
                    int sdkInt = Build.VERSION.SDK_INT;
                    // The insets controller implementation depends on the platform version
                    ThemeTokens controller;
                    if (sdkInt >= 35) {
                        controller = new InsetsControllerApi35(window);
                    } else if (sdkInt >= 30) {
                        controller = new InsetsControllerApi30(window);
                    } else if (sdkInt >= 26) {
                        controller = new InsetsControllerApi26(window);
                    } else {
                        controller = new InsetsControllerLegacy(window);
                    }
                    // In dark mode both the status bar and navigation bar flags are false. In
                    // light mode both are true.
                    controller.setLightStatusBars(!FragmentComposeViewKt.isUiModeDark(additionalInfoActivity));
                    controller.setLightNavigationBars(!FragmentComposeViewKt.isUiModeDark(additionalInfoActivity));
                    // Passing params.getValue() means the parameters are read when content is
                    // drawn, not when this lambda is created.
                    additionalInfoActivity.Content((AdditionalInfoParams) additionalInfoActivity.params.getValue(), composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                Composer composerRuntime2;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerRuntime2 = (Composer) composer2).getSkipping()) {
                    composerRuntime2.skipToGroupEnd();
                } else {
                    // The inner code-0 lambda is remembered by the composer, so recompositions
                    // reuse it instead of creating a new AdditionalInfoContent each time.
                    FragmentComposeViewKt.MoneyPaymentComposeContent(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-564479059, true, new AdditionalInfoContent(this.activity, 0), composer2, 54), composer2, 48, 1);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
