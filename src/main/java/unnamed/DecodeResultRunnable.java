/*
 * Tells the page how a file save ended: a "save_file" message with the tag, success and, on
 * failure, the error, through the native bridge's reply proxy.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DecodeResultRunnable implements Runnable {
    public final FileDecoder decoder;
    public final Object result;
    public final String tag;

    public DecodeResultRunnable(FileDecoder decoder, Object result, String tag) {
        this.decoder = decoder;
        this.result = result;
        this.tag = tag;
    }

    @Override
    public final void run() {
        AppInitializer bridge = decoder.activity.nativeBridge;
        WebReplyProxy proxy = bridge == null ? null : bridge.replyProxy;
        if (proxy == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject().put("type", "save_file").put("tag", tag == null ? JSONObject.NULL : tag);
            message.put("success", !(result instanceof ErrorResult));
            if (result instanceof ErrorResult) {
                message.put("error", String.valueOf(((ErrorResult) result).exception.getMessage()));
            }
            proxy.delegate.postMessage(message.toString());
        } catch (JSONException ignored) {
        }
    }
}
