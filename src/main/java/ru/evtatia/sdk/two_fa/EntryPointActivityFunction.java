/*
 * A Function0 bound to an EntryPointActivity whose kind picks the action: kind 0 returns the
 * intent's "config" parcelable extra cast to Config, and any other kind ends the activity with a
 * success result and returns Unit.
 */
package ru.evtatia.sdk.two_fa;

import android.os.Parcelable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class EntryPointActivityFunction implements Function0 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ EntryPointActivity activity;

    public /* synthetic */ EntryPointActivityFunction(EntryPointActivity entryPointActivity, int i) {
        this.kind = i;
        this.activity = entryPointActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        EntryPointActivity entryPointActivity = this.activity;
        switch (i) {
            case 0:
                int mode = EntryPointActivity.initialMode;
                Parcelable parcelableExtra = entryPointActivity.getIntent().getParcelableExtra("config");
                if (parcelableExtra != null) {
                    return (Config) parcelableExtra;
                }
                // A missing extra fails at once with IllegalArgumentException instead of handing
                // null to a caller that expects a Config.
                throw new IllegalArgumentException("Required value was null.");
            default:
                // -1 is Activity.RESULT_OK; setting it before finish lets the starting activity
                // read success.
                entryPointActivity.setResult(-1);
                entryPointActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
