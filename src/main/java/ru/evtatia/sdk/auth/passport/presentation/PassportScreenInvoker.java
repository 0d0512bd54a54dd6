/*
 * Composable callback that stores the passport screen's state, channel, provider list, callbacks,
 * content and flags. On each invoke it forwards all of them unchanged to za.d_2.H.
 */
package ru.evtatia.sdk.auth.passport.presentation;

import a8.D_2;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ReceiveChannel;

import o8.m_2;

public final class PassportScreenInvoker implements m_2 {

    public final PassportState state;
    public final ReceiveChannel model;
    public final List providers;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onUnbind;
    public final Function0 onBind;
    public final Function0 onCancel;
    public final m_2 content;
    public final Function0 onDone;
    public final int flags;

    /**
     * The argument order here must match the order that invoke passes to za.d_2.H, because many
     * parameters share the Function0 type and a swap would still compile.
     */
    public PassportScreenInvoker(PassportState state, ReceiveChannel model, List providers, Function0 onBack, Function0 onRetry, Function0 onUnbind, Function0 onBind, Function0 onCancel, m_2 content, Function0 onDone, int flags) {
        this.state = state;
        this.model = model;
        this.providers = providers;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onUnbind = onUnbind;
        this.onBind = onBind;
        this.onCancel = onCancel;
        this.content = content;
        this.onDone = onDone;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer comes from the first argument, obj2 is ignored, and bit 0 of flags is set
        // before R.d_2.U.
        za.d_2.H(this.state, this.model, this.providers, this.onBack, this.onRetry, this.onUnbind, this.onBind, this.onCancel, this.content, this.onDone, (Composer) obj, R.d_2.U(this.flags | 1));
        return D_2.a;
    }
}
