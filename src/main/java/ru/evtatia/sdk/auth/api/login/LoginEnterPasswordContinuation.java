/*
 * Continuation for MultiPurposeHandler.loginEnterPassword. Each resumption saves the result, flags
 * the label and calls loginEnterPassword again with two null arguments, passing itself as the
 * continuation to resume.
 */
package ru.evtatia.sdk.auth.api.login;

import a8.o_2;

import app.core.MultiPurposeHandler;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginEnterPasswordContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MultiPurposeHandler api;

    public LoginEnterPasswordContinuation(MultiPurposeHandler multiPurposeHandler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = multiPurposeHandler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.label |= 0x80000000;
        Object response = this.api.loginEnterPassword(null, null, this);
        // If the call suspended again, the marker is returned untouched so the caller suspends. A
        // completed response is wrapped in a new o_2.
        if (response == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return response;
        }
        return new o_2<>(response);
    }
}
