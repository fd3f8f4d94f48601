/* The app's base for Play services call failures that carry a Status. */
package unnamed;

import com.google.android.gms.common.api.Status;

public class ApiException extends com.google.android.gms.common.api.ApiException {
    public ApiException(Status status) {
        super(status);
    }
}
