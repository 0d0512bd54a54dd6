package ru.evtatia.sdk.auth.loading;

/** What the loading screen's store is sent. */
public abstract class LoadingIntent {
}
