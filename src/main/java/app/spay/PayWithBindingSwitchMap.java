/*
 * Maps each PayWithBinding FeatureVersion ordinal to a case number: DEPRECATED to 1, MVP0 to 2,
 * and any other constant to 0.
 */
package app.spay;

import spay.sdk.domain.model.PayStrategy;

public abstract class PayWithBindingSwitchMap {
    public static final int[] $SwitchMap$spay$sdk$domain$model$PayStrategy$PayWithBinding$FeatureVersion;

    static {
        int[] mapping = new int[PayStrategy.PayWithBinding.FeatureVersion.values().length];
        // Each entry is guarded alone, so a constant absent at run time raises NoSuchFieldError
        // and leaves just its own slot at 0.
        try {
            mapping[PayStrategy.PayWithBinding.FeatureVersion.DEPRECATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PayStrategy.PayWithBinding.FeatureVersion.MVP0.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$spay$sdk$domain$model$PayStrategy$PayWithBinding$FeatureVersion = mapping;
    }
}
