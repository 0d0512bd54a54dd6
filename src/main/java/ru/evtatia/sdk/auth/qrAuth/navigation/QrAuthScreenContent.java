/*
 * Navigation destination body for two screens, chosen by the constructor used. The Config
 * constructor sets variant 0, the AccountRouter constructor sets variant 1, and $dependency holds
 * whichever object was given. invoke checks its arguments, opens a replaceable group, obtains an
 * EventSink view model from the current LocalViewModelStoreOwner under a fixed key, closes the
 * group and then draws the screen with that view model. Without an owner, both branches throw
 * IllegalStateException.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation;

import lang.Unit;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.fragment.app.IndexedViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import navigation.BackStackEntry;

import checks.ArgumentChecks;

import functions.Function4;

import app.utils.SharedHelpers;

import oauth.OauthFailureScreens;

import viewmodelcompose.LocalViewModelStoreOwner;

import runtime.ComposerImpl;

import ru.evtatia.sdk.auth.Config;
import ru.evtatia.sdk.auth.api.signIn.SignInInteractor;
import ru.evtatia.sdk.auth.router.account.AccountRouter;

import mvi.EventSink;

public final class QrAuthScreenContent implements Function4 {
    /**
     * Cast back in invoke to Config for variant 0 and to AccountRouter otherwise, so the variant
     * and the object type must agree or the cast fails.
     */
    public final Object $dependency;
    public final int variant;

    public QrAuthScreenContent(Config config, SignInInteractor signInInteractor) {
        this.variant = 0;
        this.$dependency = config;
    }

    // Variant 0 shows the QR auth success screen, the other one the OAuth failure screen.
    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                AnimatedContentScope scope = (AnimatedContentScope) scopeArg;
                BackStackEntry it = (BackStackEntry) entryArg;
                Composer composer = (Composer) composerArg;
                // Passes the changed flag, scope and entry to ArgumentChecks.checkLambdaArguments
                // before any composer work.
                ArgumentChecks.checkLambdaArguments((Number) changedArg, scope, it, "it");
                ComposerImpl composerImpl = (ComposerImpl) composer;
                composerImpl.startReplaceableGroup(1313786874);
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.getCurrent(composerImpl);
                if (owner != null) {
                    ViewModelStore viewModelStore = owner.getViewModelStore();
                    IndexedViewModelFactory defaultCreationExtras = new IndexedViewModelFactory(5);
                    // Requested under the key QrAuthSuccess with an IndexedViewModelFactory built
                    // from 5. The failure branch uses the key OauthFailure and 3.
                    ViewModel viewModel = new ViewModelProvider(viewModelStore, defaultCreationExtras, 0).get("QrAuthSuccess", EventSink.class);
                    // The group opened above is closed before the screen is drawn, so the screen's
                    // own composition sits outside it.
                    composerImpl.end(false);
                    // The screen receives the QR auth settings from getQrAuthConfig on the stored
                    // Config, and 0 as its changed flags.
                    SharedHelpers.ComposeQrAuthScreen((EventSink) viewModel, ((Config) this.$dependency).getQrAuthConfig(), composerImpl, 0);
                    return Unit.INSTANCE;
                }
                throw new IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present");
            default:
                AnimatedContentScope scope2 = (AnimatedContentScope) scopeArg;
                BackStackEntry it2 = (BackStackEntry) entryArg;
                Composer composer2 = (Composer) composerArg;
                ArgumentChecks.checkLambdaArguments((Number) changedArg, scope2, it2, "it");
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                composerImpl2.startReplaceableGroup(1313786874);
                ViewModelStoreOwner owner2 = LocalViewModelStoreOwner.getCurrent(composerImpl2);
                if (owner2 != null) {
                    ViewModelStore viewModelStore2 = owner2.getViewModelStore();
                    IndexedViewModelFactory defaultCreationExtras2 = new IndexedViewModelFactory(3);
                    ViewModel viewModel2 = new ViewModelProvider(viewModelStore2, defaultCreationExtras2, 0).get("OauthFailure", EventSink.class);
                    composerImpl2.end(false);
                    // The failure screen receives the stored AccountRouter itself as its routing
                    // dependency.
                    OauthFailureScreens.oauthFailureScreen((EventSink) viewModel2, (AccountRouter) this.$dependency, composerImpl2, 0);
                    return Unit.INSTANCE;
                }
                throw new IllegalStateException("CompositionLocal LocalViewModelStoreOwner not present");
        }
    }

    public QrAuthScreenContent(AccountRouter accountRouter) {
        this.variant = 1;
        this.$dependency = accountRouter;
    }
}
