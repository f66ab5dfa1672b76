package com.google.android.gms.internal.ads;

import kotlinx.coroutines.channels.Channel;

/**
 * Stand-in for DataStore's single-consumer actor under the shrunk name the callers give it,
 * written from CancellationHandler: the channel its update messages wait in.
 */
public final class MessageQueueHolder {
    public final Channel<Object> messageQueue;

    public MessageQueueHolder(Channel<Object> messageQueue) {
        this.messageQueue = messageQueue;
    }
}
