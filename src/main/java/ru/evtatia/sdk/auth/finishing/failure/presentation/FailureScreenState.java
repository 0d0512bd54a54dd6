/*
 * Empty marker interface that groups the failure screen's state types.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation;

public interface FailureScreenState {}
