/*
 * Posts JSON messages into the activity's native bridge through a BridgeListener and checks what
 * comes back to the page. File saves run on fileSaver's executor and their replies need the main
 * looper, so tests that read replies first shut the executor down, wait up to five seconds and
 * then idle the looper. The page side is a JavaScriptReplyProxy that records string replies in
 * order. Further cases cover attribution requests, malformed input and optPrintableString's rules.
 */
package com.ralretro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppInitializer;
import unnamed.BridgeListener;

/** Native bridge: file saves with their reply, attribution requests, malformed messages. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    private final List<String> replies = new ArrayList<>();
    /**
     * Records each string reply so that lastReply can parse the newest one; byte replies are
     * ignored.
     */
    private final JavaScriptReplyProxy page = new JavaScriptReplyProxy() {
        @Override
        public void postMessage(String message) {
            replies.add(message);
        }

        @Override
        public void postMessage(byte[] message) {
        }
    };
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * The same listener type wraps themeSync with 2 in ThemeBridgeTest; here it wraps nativeBridge
     * with 1.
     */
    private final BridgeListener bridge = new BridgeListener(activity.nativeBridge, (byte) 1);

    private void post(String json) {
        // Arguments follow WebMessageListener.onPostMessage: the view, the message, a null source
        // origin, true for the main frame, and the reply proxy.
        bridge.onPostMessage(activity.webView, new WebMessageCompat(json), null, true, page);
    }

    private void finishSaves() throws Exception {
        // shutdown lets queued saves finish while refusing new ones, so awaitTermination returns
        // once the writes are done. The executor cannot take more work later in the same test.
        activity.fileSaver.executor.shutdown();
        assertTrue(activity.fileSaver.executor.awaitTermination(5, TimeUnit.SECONDS));
        // Idling runs the reply work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastReply() throws Exception {
        finishSaves();
        return new JSONObject(replies.get(replies.size() - 1));
    }

    @Test
    public void saveFileWritesTheFileAndRepliesSuccess() throws Exception {
        byte[] content = "report".getBytes("UTF-8");
        // The data is Base64 without line breaks. The reply echoes type and tag, and the file
        // lands under getFilesDir with the given name.
        post("{\"type\":\"save_file\",\"name\":\"report.csv\",\"tag\":\"t1\",\"data\":\"" + Base64.encodeToString(content, Base64.NO_WRAP) + "\"}");
        JSONObject reply = lastReply();
        assertEquals("save_file", reply.getString("type"));
        assertEquals("t1", reply.getString("tag"));
        assertTrue(reply.getBoolean("success"));
        assertArrayEquals(content, Files.readAllBytes(new File(activity.getFilesDir(), "report.csv").toPath()));
    }

    @Test
    public void emptyFileRepliesFailure() throws Exception {
        // Empty data decodes to zero bytes and is refused with that error text; with no tag sent,
        // the reply's tag is JSON null.
        post("{\"type\":\"save_file\",\"name\":\"empty.txt\",\"data\":\"\"}");
        JSONObject reply = lastReply();
        assertFalse(reply.getBoolean("success"));
        assertEquals("file size 0", reply.getString("error"));
        assertTrue(reply.isNull("tag"));
    }

    @Test
    public void badMessagesAreIgnored() throws Exception {
        // Non-JSON input is dropped before any reply proxy is stored.
        post("not json");
        assertNull(activity.nativeBridge.replyProxy);
        // A name containing a tab and a data field holding a number are both ignored, with no
        // reply and no file written.
        post("{\"type\":\"save_file\",\"name\":\"a\\tb\",\"data\":\"YQ==\"}");
        post("{\"type\":\"save_file\",\"name\":\"a.txt\",\"data\":5}");
        finishSaves();
        assertTrue(replies.isEmpty());
        assertFalse(new File(activity.getFilesDir(), "a.txt").exists());
    }

    @Test
    public void attributionRequestKeepsTheReplyProxyForLaterChanges() {
        post("{\"type\":\"attribution\"}");
        // The stored proxy wraps the page's proxy, kept in delegate so later attribution changes
        // can reach the page.
        assertSame(page, activity.nativeBridge.replyProxy.delegate);
        // Robolectric's WebView lacks WEB_MESSAGE_LISTENER, so postAttribution sends nothing here.
        assertTrue(replies.isEmpty());
    }

    @Test
    public void optPrintableStringRules() throws Exception {
        // A plain ASCII value with a space and a tilde passes. The empty, numeric, 129-character,
        // accented and missing values all give null.
        JSONObject object = new JSONObject().put("ok", "a b~").put("empty", "").put("number", 5)
                .put("long", new String(new char[129]).replace('\0', 'x')).put("accent", "caf\u00e9");
        assertEquals("a b~", AppInitializer.optPrintableString(object, "ok"));
        for (String key : new String[]{"empty", "number", "long", "accent", "missing"}) {
            assertNull(key, AppInitializer.optPrintableString(object, key));
        }
    }
}
