/*
 * An RxJava error consumer that writes a throwable's message to the debug error log. It holds no
 * state, so one shared INSTANCE serves every subscriber.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.ui.custom.navigationdrawer;

import com.utility.DebugLog;

import io.reactivex.functions.Consumer;

/**
 * Logs the message of a {@link Throwable}.
 */
public final class ThrowableLogConsumer implements Consumer<Throwable> {

    public static final ThrowableLogConsumer INSTANCE = new ThrowableLogConsumer();

    @Override
    public final void accept(Throwable throwable) {
        // Only the message is logged, not the type or stack trace, and the message may be null.
        DebugLog.loge(throwable.getMessage());
    }
}
