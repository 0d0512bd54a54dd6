/*
 * Watches network connectivity in one of two modes, chosen by the constructor through phase. With
 * phase 0, start registers a default-network callback, falling back to a CONNECTIVITY_CHANGE
 * broadcast receiver if that fails. It stores the resulting Registration in connectionState, and
 * stop takes that Registration out and invokes its release. With phase 1, start launches four
 * MonitorTask jobs on the dispatcher, and stop does nothing. start should run before stop, since
 * stop only releases what start stored.
 */
package ru.fp.sdk.corext;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import app.spay.DispatchLambda;

public final class NetworkMonitor implements ResourceSync {
    public final Dispatcher collector;
    public final Object env;
    public final a8.i_2 scope;
    public final M9.o0_2 connectionState;
    public final int phase;

    /**
     * Phase 0 constructor: env holds the S3.B0_2 whose b field start reads as the Android Context.
     */
    public NetworkMonitor(Lazy fallbackFactory, S3.B0_2 context, Dispatcher dispatcher) {
        super();
        this.phase = 0;
        this.collector = dispatcher;
        this.env = context;
        this.scope = fallbackFactory;
        M9.o0_2 state = M9.b0_2.b(null);
        this.connectionState = state;
    }

    /**
     * Phase 1 constructor: env holds a Lazy, and start only uses collector.
     */
    public NetworkMonitor(Lazy fallbackFactory, Dispatcher manager, Lazy scope) {
        super();
        this.phase = 1;
        this.scope = fallbackFactory;
        this.collector = manager;
        this.env = scope;
        M9.o0_2 conn = M9.b0_2.b(null);
        this.connectionState = conn;
        M9.b0_2.b(Boolean.TRUE);
    }

    @Override
    public final Object start(e8.c_2 $completion) {
        switch (this.phase) {
            case 0: {
                Context androidContext = (Context) ((S3.B0_2) this.env).b;
                // One handler carrying three MonitorCallback modes (1, 0, 2) is shared by the
                // network callback and the broadcast fallback, so both paths report to the same
                // callbacks.
                q.e_2 handler = new q.e_2(new MonitorCallback(this, 1), new MonitorCallback(this, 0), new MonitorCallback(this, 2), 3);
                Registration handle;
                Object obj;
                try {
                    // A failure here becomes a value through za.d_2.R instead of propagating.
                    // CancellationException is rethrown so that coroutine cancellation still
                    // reaches the caller.
                    Object service = androidContext.getSystemService("connectivity");
                    obj = (ConnectivityManager) service;
                } catch (CancellationException e) {
                    throw e;
                } catch (Throwable t) {
                    obj = za.d_2.R(t);
                }
                // A result that is an a8.n_2 instance is treated as having no manager.
                ConnectivityManager cm = (ConnectivityManager) (obj instanceof a8.n_2 ? null : obj);
                if (cm == null) {
                    // With no manager, nothing is stored and start still returns normally, so a
                    // later stop has nothing to release.
                    handle = null;
                } else {
                    P7.a_2 networkCallback = new P7.a_2(handler, 6);
                    Object obj2;
                    try {
                        // The DispatchLambda built next captures cm and the callback, and stop
                        // later runs it through the Registration's release.
                        cm.registerDefaultNetworkCallback(networkCallback);
                        obj2 = new Registration(new DispatchLambda(2, cm, networkCallback));
                    } catch (CancellationException e) {
                        throw e;
                    } catch (Throwable t) {
                        obj2 = za.d_2.R(t);
                    }
                    Throwable thrown = a8.o_2.a(obj2);
                    // A non-null value means registering the default-network callback failed; the
                    // failure is logged, and then the broadcast receiver is registered instead.
                    if (thrown != null) {
                        M9.o0_2 logState = SdkLog.state;
                        byte[] tagBytes = {78, 67, -86, 101, 111, -125, -12, -53, 116, 33, 71, -66, 119, -25, -26, 111, -126, -50, 114, -109, 98, -37, 107, 47, 73, 80, -30, -77, 42, 114, -30, -109, -85, 77, 111, -94, -72, 118, -69, 56, 105, -54, 125, -8, 30, 100, 47, -116, 77, 113, 101, -4, 108, 114, 115, 42};
                        List tagSkips = sa.b_2.M(new Integer[]{2, 4, 3, 2, 2, 3, 2, 3, 4, 2, 2, 4, 4, 2, 2});
                        ArrayList tagChars = new ArrayList<>();
                        int tagIndex = 0;
                        int tagStep = 0;
                        // take one byte, then jump ahead by the next skip count
                        while (tagIndex < 56) {
                            tagIndex = i.p.c(tagBytes[tagIndex], tagChars, tagIndex, 1);
                            if (tagStep < tagSkips.size()) {
                                tagIndex += ((Number) tagSkips.get(tagStep)).intValue();
                                tagStep++;
                            }
                        }
                        String tag = new String(b8.n_2.j1(tagChars), G9.a_2.a);
                        StringBuilder sb = new StringBuilder();
                        byte[] textBytes = {102, 84, -34, 97, 68, -85, 105, 50, -69, 88, 108, -16, -71, -36, -4, 101, 59, -58, 100, 17, 44, 92, -38, 32, 62, -30, -38, 116, 111, 60, 111, -11, 99, 125, 102, 32, 14, -38, -127, 114, -56, 51, -90, 36, 101, 62, 52, 103, -37, -48, -115, -64, 105, -14, -17, 54, -47, 115, -48, -80, 116, -48, -48, 101, -121, -4, -74, 114, 98, 106, -128, 12, 32, 29, -59, 100, -11, 43, 101, -83, 32, 127, 102, 91, 23, 97, -15, -106, -111, -52, 117, -121, -13, -30, -123, 108, -43, 41, -5, 10, 116, 65, -24, -11, 32, 16, -39, -98, 101, 99, -8, 41, 19, 55, 97, -116, -65, 108, 72, -95, 118, 108, -104, 74, -78, -65, 98, 69, -100, -62, 97, -7, 22, -112, 99, -15, -84, -102, 107, 107, -54, 12, -91, 32, 16, 120, -41};
                        List textSkips = sa.b_2.M(new Integer[]{2, 2, 3, 4, 2, 4, 3, 2, 4, 3, 4, 2, 4, 4, 2, 2, 3, 4, 2, 2, 3, 2, 4, 4, 4, 3, 4, 4, 2, 3, 4, 3, 3, 3, 4, 3});
                        ArrayList textChars = new ArrayList<>();
                        int textIndex = 0;
                        int textStep = 0;
                        // Same scheme as the tag loop, bounded by 147, the length of textBytes.
                        while (textIndex < 147) {
                            textIndex = i.p.c(textBytes[textIndex], textChars, textIndex, 1);
                            if (textStep < textSkips.size()) {
                                textIndex += ((Number) textSkips.get(textStep)).intValue();
                                textStep++;
                            }
                        }
                        StringBuilder prefixed = sb.append(new String(b8.n_2.j1(textChars), G9.a_2.a));
                        // A null exception message is appended as an empty string, so the log text
                        // never contains "null".
                        String message = thrown.getMessage();
                        SdkLog.log(tag, 12, prefixed.append(message == null ? "" : message).toString(), null);
                        // fall back to the connectivity broadcast
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        BroadcastReceiver broadcastReceiver = new J6.k_2(10, handler, false);
                        androidContext.registerReceiver(broadcastReceiver, filter);
                        // This Registration replaces the failure value, so handle below is always
                        // a Registration on this branch.
                        obj2 = new Registration(new DispatchLambda(5, androidContext, broadcastReceiver));
                    }
                    handle = (Registration) obj2;
                }
                if (handle != null) {
                    M9.o0_2 state = this.connectionState;
                    // Stored so that stop can find and release it.
                    state.k(null, handle);
                }
                return a8.D_2.a;
            }

            default: {
                // Phase 1 registers nothing itself; it launches MonitorTask jobs in modes 0, 3, 2
                // and 1, and no Registration is kept.
                MonitorTask changeHandler = new MonitorTask(this, null, 0);
                Dispatcher dispatcher = this.collector;
                dispatcher.launch(changeHandler);
                dispatcher.launch(new MonitorTask(this, null, 3));
                dispatcher.launch(new MonitorTask(this, null, 2));
                dispatcher.launch(new MonitorTask(this, null, 1));
                return a8.D_2.a;
            }
        }
    }

    @Override
    public final Object stop(e8.c_2 $completion) {
        switch (this.phase) {
            case 0: {
                Object state;
                Registration current;
                // The loop rereads connectionState until the i call with the read value and null
                // returns true. Only the Registration read on that successful pass is released.
                do {
                    state = this.connectionState.getValue();
                    current = (Registration) state;
                } while (!this.connectionState.i(state, null));
                if (current != null) {
                    ((Function0) current.release).invoke();
                }
                return a8.D_2.a;
            }

            // Phase 1 keeps no Registration, so stop neither releases anything nor cancels the
            // launched tasks.
            default:
                return a8.D_2.a;
        }
    }
}
