/*
 * Continuation for SocialAccountService.fetchAccounts. When the coroutine runtime resumes it,
 * invokeSuspend stores the result, flags the label and calls fetchAccounts again with a null
 * argument and itself as the continuation.
 */
package ru.evtatia.sdk.auth.api.account.socialAccount;

import a8.o_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import social.SocialAccountService;

public final class FetchAccountsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SocialAccountService service;

    public FetchAccountsContinuation(SocialAccountService socialAccountService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.service = socialAccountService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the call as resumed
        this.label |= 0x80000000;
        Object response = this.service.fetchAccounts(null, this);
        // The suspension marker is passed up unwrapped, so the caller suspends too. Any finished
        // value is wrapped in a new o_2.
        if (response == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return response;
        }
        return new o_2<>(response);
    }
}
