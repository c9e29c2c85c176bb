/*
 * A Runnable that, when an executor runs it, calls the static ReceiverRegistrar.register with the
 * context given at construction.
 */
package com.xiaomi.onetrack.context;

/** Registers the connectivity log receiver off the caller's thread. */
public class RegisterTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final android.content.Context context;

    public RegisterTask(ReceiverRegistrar registrar, android.content.Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
