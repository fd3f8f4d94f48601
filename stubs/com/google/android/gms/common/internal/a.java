/*
 * Stand-in for the Play services sign-in client (the sign-in service is not rebuilt): it holds the
 * handler e, the locks f and g, the service interface h, the connection state m, the flag t and
 * the connection counter v that the app's connection code uses; a(reason) disconnects it and
 * keeps the reason.
 */
package com.google.android.gms.common.internal;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

public class a {
    public final Handler e;
    public final Object f = new Object();
    public final Object g = new Object();
    public Object h;
    public byte m;
    public boolean t;
    public final AtomicInteger v = new AtomicInteger();
    public String disconnectReason;

    public a(Handler handler) {
        this.e = handler;
    }

    public void a(String reason) {
        synchronized (f) {
            m = 1;
            disconnectReason = reason;
        }
        synchronized (g) {
            h = null;
        }
    }
}
