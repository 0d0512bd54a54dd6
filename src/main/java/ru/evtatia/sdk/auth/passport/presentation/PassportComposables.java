/*
 * Holds one shared ComposableLambda around PassportContentLambda.INSTANCE, created once when the
 * class loads.
 */
package ru.evtatia.sdk.auth.passport.presentation;

import androidx.compose.runtime.internal.ComposableLambda;

public abstract class PassportComposables {

    public static final ComposableLambda contentLambda = new ComposableLambda(1811639612, PassportContentLambda.INSTANCE, false);
}
