/*
 * Holds two shared flows for one Dispatcher, an input and an output. Each flow can be reached
 * under two field names.
 */
package ru.fp.sdk.corext;

/** Pair of flows, each exposed through two fields. */
public final class ChannelPair {
    public final Dispatcher owner;
    public final kotlinx.coroutines.flow.MutableSharedFlow inputChannel;
    public final kotlinx.coroutines.flow.MutableSharedFlow inputSender;
    public final kotlinx.coroutines.flow.MutableSharedFlow outputChannel;
    public final kotlinx.coroutines.flow.MutableSharedFlow outputSender;
    public ChannelPair(Dispatcher obj) {
        this.owner = obj;
        this.inputChannel = M9.b0_2.a(6, null);
        // inputSender is the same object as inputChannel, not a second flow; outputSender likewise
        // shares outputChannel.
        this.inputSender = this.inputChannel;
        this.outputChannel = M9.b0_2.a(6, null);
        this.outputSender = this.outputChannel;
    }
}
