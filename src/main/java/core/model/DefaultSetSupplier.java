/*
 * Singleton supplier that returns EmptyValue.INSTANCE on each invoke, after reading
 * KnownTypes.values.
 */
package core.model;

import collections.EmptyValue;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class DefaultSetSupplier implements Function0 {
    public static final DefaultSetSupplier INSTANCE = new DefaultSetSupplier();

    @Override
    public final Object invoke() {
        // Reading the field makes sure KnownTypes is initialized.
        Set emptySet = KnownTypes.values;
        return EmptyValue.INSTANCE;
    }
}
