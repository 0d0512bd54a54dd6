package ru.evtatia.sdk.auth.passport.presentation;

public abstract class PassportComposables {

    /**
     * Built once when the class loads and shared by every use.
     */
    public static final Z.a_2 contentLambda = new Z.a_2(1811639612, PassportContentLambda.INSTANCE, false);
}
