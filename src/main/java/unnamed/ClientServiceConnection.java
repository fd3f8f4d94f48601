/*
 * Connects a bound service to client: binder changes update client.h under the g lock, and each
 * outcome is sent as a message to the handler e instead of being handled on the binder callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ClientServiceConnection implements ServiceConnection {
    public final com.google.android.gms.common.internal.a client;
    public final int connectionId;

    public ClientServiceConnection(com.google.android.gms.common.internal.a client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ClientStub clientStub;
        com.google.android.gms.common.internal.a client = this.client;
        // A null binder gives no interface to use; m is read under the f lock and, when it equals
        // 3, t is set and message 5 is sent instead of 4.
        if (iBinder == null) {
            byte state;
            synchronized (client.f) {
                state = client.m;
            }
            int what;
            if (state == 3) {
                client.t = true;
                what = 5;
            } else {
                what = 4;
            }
            Handler handler = client.e;
            handler.sendMessage(handler.obtainMessage(what, client.v.get(), 16));
            return;
        }
        synchronized (client.g) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A same-process binder may already return a ClientStub from queryLocalInterface,
            // which is used directly; otherwise the binder is wrapped in a new ClientStub.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ClientStub)) {
                clientStub = new ClientStub(iBinder);
            } else {
                clientStub = (ClientStub) queryLocalInterface;
            }
            client.h = clientStub;
        }
        // Message 7 carries this connection's id and a ClientMessage built from the client with 0
        // and null.
        client.e.sendMessage(client.e.obtainMessage(7, this.connectionId, -1, new ClientMessage(client, 0, null)));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        com.google.android.gms.common.internal.a client = this.client;
        synchronized (client.g) {
            // h is cleared under the same g lock used when setting it, before message 6 with this
            // connection's id is sent.
            client.h = null;
        }
        client.e.sendMessage(client.e.obtainMessage(6, this.connectionId, 1));
    }
}
