/*
 * Groups the core module and the providers it uses into one holder with final fields, so they can
 * be passed around as a single object. The constructor only stores its arguments and calls none of
 * them.
 */
package ru.evtatia.sdk.kassa.payments.di;

import inject.ContextProvider;
import inject.ValueFactory;

import factories.BiProviderFactory;

import app.spay.ServiceProvider;

import ru.evtatia.sdk.kassa.payments.di.module.SdkCoreModule;

public final class KassaDependencies {
    public final SdkCoreModule module;
    public final ValueFactory applicationContext;
    public final ContextProvider apiClientProvider;
    public final ContextProvider clockProvider;
    public final ContextProvider cryptoProvider;
    public final ContextProvider dispatchersProvider;
    public final ContextProvider networkProvider;
    public final BiProviderFactory storageProvider;
    public final ContextProvider sessionProvider;
    public final ServiceProvider npiProvider;
    public final ContextProvider configProvider;

    /**
     * Arguments are assigned by position to fields of matching meaning, with no null checks. A
     * null provider therefore only shows up when a consumer uses that field.
     */
    public KassaDependencies(SdkCoreModule module, ValueFactory applicationContext, ContextProvider apiClientProvider,
            ContextProvider clockProvider, ContextProvider cryptoProvider, ContextProvider dispatchersProvider,
            ContextProvider networkProvider, BiProviderFactory storageProvider, ContextProvider sessionProvider,
            ServiceProvider npiProvider, ContextProvider configProvider) {
        this.module = module;
        this.applicationContext = applicationContext;
        this.apiClientProvider = apiClientProvider;
        this.clockProvider = clockProvider;
        this.cryptoProvider = cryptoProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.npiProvider = npiProvider;
        this.configProvider = configProvider;
    }
}
