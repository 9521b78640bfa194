/*
 * Callback that receives an int status type, and exposes one shared NullCallback instance as
 * NULL_CALLBACK.
 */
package com.torsavio.module.basecommon.tcp;

public interface StatusCallback {

    final class NullCallback {

        static final NullCallback INSTANCE = new NullCallback();

        private NullCallback() {
        }
    }

    NullCallback NULL_CALLBACK = NullCallback.INSTANCE;

    void onStatusChanged(int type);
}
