/*
 * Bundles several no-argument actions on an AdditionalInfoActivity into one Function0, chosen by
 * the action code fixed at construction. Code 0 reads the activity's parameters from its launching
 * intent and returns them. Every other code finishes the activity and returns Unit.
 */
package ru.evtatia.sdk.kassa.payments.contract.additional_info;

import kotlin.Unit;

import android.app.Activity;
import android.os.Parcelable;

import kotlin.jvm.functions.Function0;

public final class AdditionalInfoAction implements Function0 {
    public final int action;
    public final AdditionalInfoActivity activity;

    public AdditionalInfoAction(AdditionalInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        Activity activity = this.activity;
        switch (i) {
            case 0: {
                int stability = AdditionalInfoActivity.stability;
                // The extra is read under the key ADDITIONAL_INFO_PARAMS. If it is absent, the
                // call throws IllegalArgumentException instead of returning null, so callers
                // always get a non-null value. If the value has a different type, the cast throws
                // ClassCastException.
                Parcelable parcelableExtra = activity.getIntent().getParcelableExtra("ADDITIONAL_INFO_PARAMS");
                if (parcelableExtra != null) {
                    return (AdditionalInfoParams) parcelableExtra;
                }
                throw new IllegalArgumentException("Required value was null.");
            }
            case 1: {
                int stability = AdditionalInfoActivity.stability;
                activity.finish();
                break;
            }
            case 2: {
                int stability = AdditionalInfoActivity.stability;
                activity.finish();
                break;
            }
            case 3: {
                int stability = AdditionalInfoActivity.stability;
                activity.finish();
                break;
            }
            default: {
                int stability = AdditionalInfoActivity.stability;
                activity.finish();
                break;
            }
        }
        // Every non-zero code reaches this point after finishing the activity.
        return unit;
    }
}
