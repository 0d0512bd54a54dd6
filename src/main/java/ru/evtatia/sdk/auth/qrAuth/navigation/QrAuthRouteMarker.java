/*
 * Memberless marker interface whose only content is the RouteAnnotation.
 */
package ru.evtatia.sdk.auth.qrAuth.navigation;

import annotations.RouteAnnotation;

@RouteAnnotation
public interface QrAuthRouteMarker {
}
