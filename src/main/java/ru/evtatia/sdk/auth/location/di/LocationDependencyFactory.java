/*
 * Provider whose get builds one of six objects, chosen by the variant fixed at construction.
 * Variant 0 fetches the location header manager from LocationProvider. Variants 1 to 4 and the
 * default construct a new object with `new` on every call.
 */
package ru.evtatia.sdk.auth.location.di;

import b8.u_2;

import e4.n_2;

import P6.c_2;

import ru.evtatia.sdk.auth.LocationProvider;
import ru.evtatia.sdk.auth.location.LocationHeaderManager;
import ru.evtatia.sdk.kassa.payments.api.JacksonBaseObjectMapperKt;
import ru.evtatia.sdk.kassa.payments.api.failures.ApiFailureMapper;
import ru.evtatia.sdk.kassa.payments.metrics.MetricsReporter;
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionsParams;
import ru.evtatia.sdk.kassa.payments.payment.PaymentDataStore;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionListStore;
import ru.evtatia.sdk.kassa.payments.tmx.TmxProfiler;

public final class LocationDependencyFactory implements c_2 {

    // Selects which dependency this provider creates
    public final int variant;

    public LocationDependencyFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                LocationHeaderManager provideLocationHeaderManager = LocationProvider.INSTANCE.provideLocationHeaderManager();
                // The manager is passed to n_2.q before it is returned.
                n_2.q(provideLocationHeaderManager);
                return provideLocationHeaderManager;
            case 1:
                // The failure mapper is built around the shared Jackson object mapper.
                return new ApiFailureMapper(JacksonBaseObjectMapperKt.getJacksonBaseObjectMapper());
            case 2:
                return new TmxProfiler();
            case 3:
                PaymentDataStore paymentDataStore = new PaymentDataStore();
                // The new store starts with its data set to u_2.a.
                paymentDataStore.data = u_2.a;
                return paymentDataStore;
            case 4:
                PaymentOptionListStore paymentOptionListStore = new PaymentOptionListStore();
                // The options state starts with no first value and both flags set to false.
                paymentOptionListStore.state = new PaymentOptionsParams(null, false, false);
                return paymentOptionListStore;
            default:
                // Any value other than 0 to 4, negatives included, lands here.
                return new MetricsReporter();
        }
    }
}
