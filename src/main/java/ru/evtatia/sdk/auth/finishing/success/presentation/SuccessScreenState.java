package ru.evtatia.sdk.auth.finishing.success.presentation;

/**
 * Marker type for success screen states; it declares no members.
 */
public interface SuccessScreenState {}
