/*
 * An Entry that also reports a timestamp and carries a Payload.
 */
package ru.fp.sdk.corext;

public interface TimedSource extends Entry {
    long getTimestamp();

    Payload getPayload();
}
