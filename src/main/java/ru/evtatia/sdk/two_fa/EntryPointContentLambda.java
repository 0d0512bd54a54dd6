package ru.evtatia.sdk.two_fa;

import R.S_2;
import R.p;

import Z.b_2;

import a8.D_2;

import androidx.compose.runtime.Composer;

import di.AuxAuthDeps;

import kotlin.jvm.functions.Function0;

import o8.m_2;

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi;
import ru.evtatia.sdk.auth.api.core.CoreTimeSource;
import ru.evtatia.sdk.kassa.payments.api.StyleTheme;

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger;
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository;
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModel;
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModel;
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel;

/**
 * Composable body with two kinds: 0 builds the screen models and the navigation host, and any
 * other kind wraps kind 0 in the StyleTheme from Config.
 */
public final /* synthetic */ class EntryPointContentLambda implements m_2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ AuxAuthDeps sourceStore;
    public final /* synthetic */ EntryPointActivity activity;

    public /* synthetic */ EntryPointContentLambda(EntryPointActivity entryPointActivity, AuxAuthDeps auxAuthDeps, int i) {
        this.kind = i;
        this.sourceStore = auxAuthDeps;
        this.activity = entryPointActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        EntryPointActivity entryPointActivity = this.activity;
        AuxAuthDeps auxAuthDeps = this.sourceStore;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip the content when the composer may skip this group
                if ((((Number) obj2).intValue() & 3) != 2 || !((p) composer).x()) {
                    // Each view model and the repository gets the result of its own
                    // auxAuthorizationApi() call. All four are created anew on every run of this
                    // block rather than kept between runs.
                    AuxAuthDeps auxAuthDeps2 = this.sourceStore;
                    AuxAuthorizationApi api = auxAuthDeps2.auxAuthorizationApi();
                    EntryPointViewModel entryPointViewModel = new EntryPointViewModel(api);
                    AuxAuthorizationApi api2 = auxAuthDeps2.auxAuthorizationApi();
                    SmsConfirmViewModel smsConfirmViewModel = new SmsConfirmViewModel(api2);
                    AuxAuthorizationApi api3 = auxAuthDeps2.auxAuthorizationApi();
                    PhoneCallViewModel phoneCallViewModel = new PhoneCallViewModel(api3);
                    AuxAuthorizationApi api4 = auxAuthDeps2.auxAuthorizationApi();
                    EmailConfirmRepository emailConfirmRepository = new EmailConfirmRepository(api4);
                    EntryPointActivity entryPointActivity2 = this.activity;
                    Config config = (Config) entryPointActivity2.config.getValue();
                    CoreTimeSource coreTimeSource = entryPointActivity2.authClient;
                    EvtaTiaTwoFa evtaTiaTwoFa = EvtaTiaTwoFa.INSTANCE;
                    AnalyticsLogger analyticsLogger = evtaTiaTwoFa.getTwoFaAnalyticsLogger$two_fa_release();
                    p composable2 = (p) composer;
                    // Remembered callback that finishes the activity with a success result
                    composable2.Q(-752924113);
                    boolean changed = composable2.h(entryPointActivity2);
                    Object onSuccessValue = composable2.G();
                    S_2 compositionKey = R.l_2.a;
                    // The callback is rebuilt only when the activity instance changed or nothing
                    // is stored yet (the stored value equals R.l_2.a). Otherwise the earlier
                    // instance is reused.
                    if (changed || onSuccessValue == compositionKey) {
                        // Kind 1 sets RESULT_OK and then finishes.
                        onSuccessValue = new EntryPointActivityFunction(entryPointActivity2, 1);
                        composable2.a0(onSuccessValue);
                    }
                    Function0 onSuccess = (Function0) onSuccessValue;
                    composable2.p(false);
                    // Remembered reference to the activity's finish()
                    composable2.Q(-752919694);
                    boolean changed2 = composable2.h(entryPointActivity2);
                    Object onCloseValue = composable2.G();
                    // The same reuse rule as onSuccess applies here.
                    if (changed2 || onCloseValue == compositionKey) {
                        // onClose only calls finish() and sets no result first, unlike onSuccess.
                        E0.p activityFinishReference = new E0.p(0, entryPointActivity2, EntryPointActivity.class, "finish", "finish()V", 0, 23);
                        composable2.a0(activityFinishReference);
                        onCloseValue = activityFinishReference;
                    }
                    v8.g_2 onClose = (v8.g_2) onCloseValue;
                    composable2.p(false);
                    TwoFaNavigation.NavHostContent(entryPointViewModel, smsConfirmViewModel, phoneCallViewModel, emailConfirmRepository, config, coreTimeSource, analyticsLogger, onSuccess, (Function0) onClose, composable2, 32768);
                    break;
                } else {
                    ((p) composer).K();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((p) composer2).x()) {
                    // The theme reads its style from the same Config that kind 0 passes on. The
                    // whole navigation host is therefore drawn inside that theme.
                    StyleTheme.apply(((Config) entryPointActivity.config.getValue()).getStyle(), b_2.b(1494534560, new EntryPointContentLambda(entryPointActivity, auxAuthDeps, 0), composer2), composer2, 56);
                    break;
                } else {
                    ((p) composer2).K();
                    break;
                }
        }
        return D_2.a;
    }
}
