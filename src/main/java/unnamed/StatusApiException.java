/*
 * Carries a Play services Status as an ApiException subtype.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusApiException extends ApiException
{
    public StatusApiException(final Status status) {
        super(status);
    }
}
