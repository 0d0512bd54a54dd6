/*
 * Declares no members, so implementing it adds no methods or state.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.impl;

public interface EmailConfirmMarker {
}
