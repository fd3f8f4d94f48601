/* The payload of a client's connected message: the client, a status code and extras. */
package unnamed;

import android.os.Bundle;

public final class ClientMessage {
    public final com.google.android.gms.common.internal.a client;
    public final int statusCode;
    public final Bundle extras;

    public ClientMessage(com.google.android.gms.common.internal.a client, int statusCode, Bundle extras) {
        this.client = client;
        this.statusCode = statusCode;
        this.extras = extras;
    }
}
