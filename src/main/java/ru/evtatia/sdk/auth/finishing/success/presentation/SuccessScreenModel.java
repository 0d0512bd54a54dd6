/*
 * A success screen state that also provides a title string.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation;

public interface SuccessScreenModel extends SuccessScreenState {
    String getTitle();
}
