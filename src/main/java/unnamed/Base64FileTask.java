/*
 * Decodes a Base64 payload, checks its size, passes the bytes with name and tag to
 * FileDecoder.process, and hands the result or the failure to the activity's UI thread.
 */
package unnamed;

import android.util.Base64;

public final class Base64FileTask implements Runnable {
    public final FileDecoder decoder;
    public final String encoded;
    public final String name;
    public final String tag;

    public Base64FileTask(FileDecoder fileDecoder, String encoded, String name, String tag) {
        this.decoder = fileDecoder;
        this.encoded = encoded;
        this.name = name;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Object result;
        try {
            byte[] decoded = Base64.decode(this.encoded, Base64.DEFAULT);
            // Reject empty payloads and anything above 10 MiB
            if (decoded.length == 0 || decoded.length > 10485760) {
                throw new IllegalArgumentException("file size " + decoded.length);
            }
            result = this.decoder.process(decoded, this.name, this.tag);
        } catch (Throwable th) {
            result = new ErrorResult(th);
        }
        this.decoder.activity.runOnUiThread(new DecodeResultRunnable(this.decoder, result, this.tag));
    }
}
