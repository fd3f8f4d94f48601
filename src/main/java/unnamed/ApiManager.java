/* The Play services work thread's handler and the sign-in managers it serves, by client key. */
package unnamed;

import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiManager {
    public final Handler handler;
    public final Map clients = new ConcurrentHashMap();

    public ApiManager(Handler handler) {
        this.handler = handler;
    }
}
