/*
 * Supplies the Compose content of the entry point activity as a two-argument composable lambda
 * whose kind picks its layer. A nonzero kind applies StyleTheme, using the style from the
 * activity's Config, around a remembered kind 0 instance of this class. Kind 0 builds the entry
 * point, SMS and phone view models and the email repository, each from its own
 * auxAuthorizationApi() call. It also takes the config, auth client and analytics logger, and
 * hands all of them with two remembered callbacks to TwoFaNavigation.NavHostContent.
 */
package ru.evtatia.sdk.two_fa;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import di.AuxAuthDeps;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi;
import ru.evtatia.sdk.auth.api.core.CoreTimeSource;
import ru.evtatia.sdk.kassa.payments.api.StyleTheme;

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger;
import ru.evtatia.sdk.two_fa.emailConfirm.impl.EmailConfirmRepository;
import ru.evtatia.sdk.two_fa.entryPoint.impl.EntryPointViewModel;
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallViewModel;
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmViewModel;

/**
 * Kind, deps and activity are fixed at construction and read on every composition; the instance
 * holds no other state.
 */
public final /* synthetic */ class EntryPointContentLambda implements Function2 {
    public final /* synthetic */ int kind;
    /**
     * Source of every AuxAuthorizationApi used below; also passed unchanged to the nested kind 0
     * lambda.
     */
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
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // These objects are built directly in the body, outside any remember group, so
                    // every composition that is not skipped constructs new ones.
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
                    Config config = entryPointActivity2.getConfig();
                    CoreTimeSource coreTimeSource = entryPointActivity2.getAuthClient();
                    EvtaTiaTwoFa evtaTiaTwoFa = EvtaTiaTwoFa.INSTANCE;
                    AnalyticsLogger analyticsLogger = evtaTiaTwoFa.getTwoFaAnalyticsLogger();
                    Composer composable2 = composer;
                    // Remembered callback that finishes the activity with a success result
                    composable2.startReplaceGroup(-752924113);
                    // The changed() check on the activity and the Composer.Empty check recreate
                    // the callback on first composition or when a different activity is passed,
                    // and reuse the cached one otherwise.
                    boolean changed = composable2.changed(entryPointActivity2);
                    Object onSuccessValue = composable2.rememberedValue();
                    Object compositionKey = Composer.Companion.getEmpty();
                    if (changed || onSuccessValue == compositionKey) {
                        onSuccessValue = new EntryPointActivityFunction(entryPointActivity2, 1);
                        composable2.updateRememberedValue(onSuccessValue);
                    }
                    Function0 onSuccess = (Function0) onSuccessValue;
                    composable2.endReplaceGroup();
                    // Remembered reference to the activity's finish()
                    composable2.startReplaceGroup(-752919694);
                    boolean changed2 = composable2.changed(entryPointActivity2);
                    Object onCloseValue = composable2.rememberedValue();
                    // Same caching rule as above, under its own replace group so the two callbacks
                    // occupy separate slots.
                    if (changed2 || onCloseValue == compositionKey) {
                        // Unlike onSuccess, this calls finish without setResult, so the activity
                        // reports the default RESULT_CANCELED.
                        Function0<Unit> activityFinishReference = () -> { entryPointActivity2.finish(); return Unit.INSTANCE; };
                        composable2.updateRememberedValue(activityFinishReference);
                        onCloseValue = activityFinishReference;
                    }
                    Function0 onClose = (Function0) onCloseValue;
                    composable2.endReplaceGroup();
                    // The two callbacks differ only in setResult(-1): onSuccess sets it before
                    // finishing, and onClose just finishes.
                    TwoFaNavigation.NavHostContent(entryPointViewModel, smsConfirmViewModel, phoneCallViewModel, emailConfirmRepository, config, coreTimeSource, analyticsLogger, onSuccess, (Function0) onClose, composable2, 32768);
                    break;
                } else {
                    // Skipping leaves the previously composed group in place and moves the
                    // composer past it.
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Wrapping the kind 0 lambda in rememberComposableLambda keeps one instance
                    // across recompositions, so the themed content is not handed a new lambda each
                    // time.
                    StyleTheme.apply(entryPointActivity.getConfig().getStyle(), (Function2) ComposableLambdaKt.rememberComposableLambda(1494534560, true, new EntryPointContentLambda(entryPointActivity, auxAuthDeps, 0), composer2, 54), composer2, 56);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
        }
        // Both kinds return Unit whether or not the body ran.
        return Unit.INSTANCE;
    }
}
