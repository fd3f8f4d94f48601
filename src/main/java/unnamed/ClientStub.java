/* The service broker interface of a bound Play services binder. */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ClientStub implements IInterface {
    public final IBinder binder;

    public ClientStub(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
