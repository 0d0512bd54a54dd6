/*
 * Builds the payment SDK's object graph once, in the constructor, by wiring factories together and
 * wrapping each one in CachedProviders.of. Plain inputs (the context, the test parameters and a
 * configuration string) are first turned into ValueFactory instances, so they can be passed where
 * providers are expected. Later providers take earlier ones as arguments, so the statements must
 * stay in dependency order: each provider has to exist before it is passed on. Some intermediate
 * providers are kept in locals and shared by several fields instead of being stored.
 */
package ru.evtatia.sdk.kassa.payments.di.component;

import inject.CachedProviders;
import inject.ContextProvider;
import inject.ValueFactory;

import android.content.Context;

import factories.BiProviderFactory;

import app.spay.ContextFactory;
import app.spay.KassaDependencyProvider;
import app.spay.LazyProvider;
import app.spay.ServiceFactory;
import app.spay.ServiceProvider;

import ru.evtatia.sdk.auth.api.di.SdkCommonComponent;
import ru.evtatia.sdk.auth.api.di.account.AccountModule;
import ru.evtatia.sdk.auth.email.confirm.di.EmailConfirmModule;
import ru.evtatia.sdk.auth.email.confirm.di.EmailConfirmProviders;
import ru.evtatia.sdk.auth.location.di.LocationDependencyFactory;
import ru.evtatia.sdk.kassa.payments.checkoutParameters.TestParameters;
import ru.evtatia.sdk.kassa.payments.di.module.NetworkModule;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentModule;
import ru.evtatia.sdk.kassa.payments.di.module.ServiceModule;
import ru.evtatia.sdk.kassa.payments.di.module.StorageModule;

public final class KassaComponent {
    public final Context context;
    public final ValueFactory dependencies;
    public final ContextProvider sessionProvider;
    public final ValueFactory parametersDependencies;
    public final ContextProvider authProvider;
    public final ContextProvider tokenizerProvider;
    public final ContextProvider cryptoProvider;
    public final ContextProvider apiProvider;
    public final ContextProvider repositoryProvider;
    public final ContextProvider gatewayProvider;
    public final ContextProvider authApiProvider;
    public final ContextProvider retrofitProvider;
    public final ContextProvider interceptorProvider;
    public final ContextProvider loggerProvider;
    public final ContextProvider checkoutProvider;
    public final ContextProvider paymentOptionsProvider;
    public final ContextProvider clockProvider;
    public final ContextProvider cacheProvider;
    public final ContextProvider userProvider;
    public final ContextProvider walletProvider;
    public final ContextProvider tokenProvider;
    public final ContextProvider notificationProvider;
    public final ContextProvider analyticsProvider;
    public final ContextProvider configProvider;
    public final ContextProvider errorMapperProvider;
    public final ContextProvider walletServiceProvider;

    public KassaComponent(EmailConfirmModule emailConfirmModule, EmailConfirmProviders emailConfirmProviders,
            SdkCommonComponent sdkCommonComponent, SdkCommonComponent sdkCommonComponent2, AccountModule accountModule,
            Context context, TestParameters testParameters, String configValue) {
        this.context = context;
        this.dependencies = ValueFactory.of(context);
        // The session, crypto, repository, auth API and spay providers below all receive this same
        // provider object.
        ContextProvider contextProvider = CachedProviders.of(new ContextFactory(this.dependencies, 6));
        this.sessionProvider = CachedProviders.of(new ServiceProvider(contextProvider, 18));
        this.parametersDependencies = ValueFactory.of(testParameters);
        this.authProvider = CachedProviders.of(new NetworkModule(this.dependencies, this.parametersDependencies, 2));
        // locationProvider is shared by tokenizerProvider and notificationProvider.
        ContextProvider locationProvider = CachedProviders.of(new LocationDependencyFactory(3));
        this.tokenizerProvider = CachedProviders.of(new PaymentModule(emailConfirmProviders, locationProvider, 0));
        this.cryptoProvider = CachedProviders.of(new ServiceProvider(contextProvider, 17));
        this.apiProvider = CachedProviders.of(new ContextFactory(this.dependencies, 7));
        this.repositoryProvider = CachedProviders.of(new ServiceProvider(contextProvider, 16));
        // This one NetworkModule object is reused by gatewayProvider, checkoutProvider and
        // paymentOptionsProvider. authProvider gets a separate NetworkModule.
        NetworkModule networkModule = new NetworkModule(this.dependencies, this.parametersDependencies, 1);
        this.gatewayProvider = CachedProviders.of(new ValueFactory(networkModule, 8));
        // sdkCommonComponent is used only here. Every later common-component argument comes from
        // sdkCommonComponent2.
        this.authApiProvider = CachedProviders.of(new ServiceProvider(sdkCommonComponent, contextProvider, 15));
        this.retrofitProvider = CachedProviders.of(new ServiceFactory(this.dependencies, this.authApiProvider, 4));
        // interceptorProvider and loggerProvider are both built from the same gateway and retrofit
        // providers, so those two must already be assigned.
        this.interceptorProvider = CachedProviders.of(new BiProviderFactory(this.gatewayProvider, this.retrofitProvider, 7));
        this.loggerProvider = CachedProviders.of(new BiProviderFactory(this.gatewayProvider, this.retrofitProvider, 6));
        // checkoutProvider depends on interceptorProvider and loggerProvider. It in turn feeds
        // paymentOptionsProvider, walletProvider and walletServiceProvider, so it must be built
        // before them.
        this.checkoutProvider = CachedProviders.of(new KassaDependencyProvider(accountModule, networkModule, this.interceptorProvider, this.loggerProvider));
        this.paymentOptionsProvider = CachedProviders.of(new KassaDependencyProvider(this.checkoutProvider, networkModule, this.parametersDependencies, 5));
        ContextProvider spayProvider = CachedProviders.of(new ServiceProvider(contextProvider, 14));
        ContextProvider commonNetworkProvider = CachedProviders.of(new NetworkModule(sdkCommonComponent2, this.dependencies, this.parametersDependencies));
        this.clockProvider = CachedProviders.of(new LocationDependencyFactory(1));
        // cacheProvider combines the context, spay, test parameter, common network and clock
        // providers, so clockProvider has to be set before this line.
        this.cacheProvider = CachedProviders.of(new LazyProvider(this.dependencies, spayProvider, this.parametersDependencies, commonNetworkProvider, this.clockProvider, 10));
        this.userProvider = CachedProviders.of(new ServiceFactory(sdkCommonComponent2, this.parametersDependencies, this.cacheProvider));
        // configValue is wrapped once, and the same factory is given to both walletProvider and
        // walletServiceProvider.
        ValueFactory configValueFactory = ValueFactory.of(configValue);
        this.walletProvider = CachedProviders.of(new ServiceModule(sdkCommonComponent2, this.dependencies, this.parametersDependencies, configValueFactory, this.checkoutProvider, 1));
        // tokenProvider needs userProvider, walletProvider and clockProvider, and all three are
        // assigned above.
        this.tokenProvider = CachedProviders.of(new StorageModule(this.userProvider, this.walletProvider, this.clockProvider, 1));
        this.notificationProvider = CachedProviders.of(new PaymentModule(emailConfirmProviders, locationProvider, 1));
        this.analyticsProvider = CachedProviders.of(new LocationDependencyFactory(4));
        this.configProvider = CachedProviders.of(new LocationDependencyFactory(2));
        this.errorMapperProvider = CachedProviders.of(new ContextFactory(this.dependencies, 8));
        // walletServiceProvider is built from the same arguments as walletProvider, apart from the
        // final int.
        this.walletServiceProvider = CachedProviders.of(new ServiceModule(sdkCommonComponent2, this.dependencies, this.parametersDependencies, configValueFactory, this.checkoutProvider, 0));
    }
}
