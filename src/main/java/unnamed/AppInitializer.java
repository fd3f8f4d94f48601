/*
 * Runs startup initializers listed in manifest metadata, and sends AdTrace attribution data to a
 * web page. discoverInitializers collects metadata keys whose value equals the androidx_startup
 * string resource, loads those classes and passes each to doInitialize. doInitialize builds the
 * initializer, queues its work for the next Choreographer frame and records the class in the
 * initialized map. The discovered, initialized and context fields are shared state that must be
 * set before discovery runs. The static helpers postAttribution and optPrintableString work on
 * JSON and use none of that state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.ralretro.app.R;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceAttribution;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInitializer 
{
    public static final Object sLock = new Object();

    public static volatile AppInitializer sInstance;

    /**
     * Maps each initializer class to its InitializationResult; a class present as a key is not
     * built again.
     */
    public HashMap initialized;

    /**
     * The initializer classes found by discoverInitializers; entries build up across calls.
     */
    public HashSet discovered;

    /**
     * The Context used to read the startup string resource and to get the application context.
     */
    public Context context;

    /** The FileDecoder that runs the native bridge's file saves. */
    public FileDecoder fileSaver;

    /** The AttributionListener this bridge puts in AdTraceState.listeners. */
    public AttributionListener listener;

    /** The reply proxy of the page that last posted to the native bridge. */
    public WebReplyProxy replyProxy;

    // Returns the value only if it is a string of 1 to 128 printable ASCII characters.
    public static String optPrintableString(final JSONObject object, final String key) {
        final Object value = object.opt(key);
        final String string;
        if (value instanceof String) {
            string = (String) value;
        } else {
            string = null;
        }
        // A non-string value such as a number gives null; an empty string or one of 129 characters
        // fails the length bound and also gives null.
        if (string != null) {
            final int length = string.length();
            if (1 <= length && length < 129) {
                for (int i = 0; i < string.length(); i++) {
                    final char ch = string.charAt(i);
                    // Any character below space, such as a tab or newline, or from DEL upward,
                    // including all non-ASCII, rejects the whole string, so "a\tb" gives null.
                    if (' ' > ch || ch >= '\u007f') {
                        return null;
                    }
                }
                return string;
            }
        }
        return null;
    }

    // Sends the current AdTrace attribution as JSON to the web page, if the WebView supports it.
    public static void postAttribution(final WebReplyProxy proxy) {
        // If the feature check fails, nothing is posted and the page gets no reply.
        try {
            if (WebViewFeatureSupport.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
                String attributionAdid = null;
                final AdTraceAttribution attribution;
                // AdTrace is queried only once its initialized flag is set; otherwise both values
                // stay null and every field below becomes JSON null.
                if (AdTraceState.initialized) {
                    attribution = AdTrace.getAttribution();
                } else {
                    attribution = null;
                }
                Object adid;
                if (AdTraceState.initialized) {
                    adid = AdTrace.getAdid();
                } else {
                    adid = null;
                }
                final JSONObject object = new JSONObject();
                object.put("store", "direct");
                // The adid comes first from AdTrace.getAdid(), then from the attribution's own
                // adid, and falls back to JSONObject.NULL so the key is always present.
                if (adid == null) {
                    if (attribution != null) {
                        attributionAdid = attribution.adid;
                    }
                    if (attributionAdid == null) {
                        adid = JSONObject.NULL;
                    } else {
                        adid = attributionAdid;
                    }
                }
                object.put("adid", adid);
                Object trackerToken;
                // Each attribution field follows the same pattern: JSONObject.NULL is used when
                // there is no attribution or the field is null, because putting a plain null would
                // remove the key.
                if (attribution == null || (trackerToken = attribution.trackerToken) == null) {
                    trackerToken = JSONObject.NULL;
                }
                object.put("tracker_token", trackerToken);
                Object trackerName;
                if (attribution == null || (trackerName = attribution.trackerName) == null) {
                    trackerName = JSONObject.NULL;
                }
                object.put("tracker_name", trackerName);
                Object network;
                if (attribution == null || (network = attribution.network) == null) {
                    network = JSONObject.NULL;
                }
                object.put("network", network);
                Object campaign;
                if (attribution == null || (campaign = attribution.campaign) == null) {
                    campaign = JSONObject.NULL;
                }
                object.put("campaign", campaign);
                Object adgroup;
                if (attribution == null || (adgroup = attribution.adgroup) == null) {
                    adgroup = JSONObject.NULL;
                }
                object.put("adgroup", adgroup);
                Object creative;
                if (attribution == null || (creative = attribution.creative) == null) {
                    creative = JSONObject.NULL;
                }
                object.put("creative", creative);
                Object clickLabel;
                if (attribution == null || (clickLabel = attribution.clickLabel) == null) {
                    clickLabel = JSONObject.NULL;
                }
                object.put("click_label", clickLabel);
                // put returns the same object, so message is the finished payload with type set to
                // attribution.
                final JSONObject message = object.put("type", "attribution");
                try {
                    final String json = message.toString();
                    // The listener feature is checked again just before posting; this exception,
                    // like any failure inside postMessage, is caught and dropped.
                    if (!WebViewFeatureSupport.messageListenerFeature.isSupported()) {
                        throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                    }
                    proxy.delegate.postMessage(json);
                    return;
                } catch (Throwable ignored) {}
            }
        } catch (JSONException ex) {
            // A JSONException from building the object is rethrown unchecked through sneakyThrow.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Handles one native-bridge message, a JSON object with a type field: "attribution" is
     * answered with postAttribution, "save_file" decodes data to a file called name; other or
     * malformed messages are ignored.
     */
    public final void onMessage(final String data, final WebReplyProxy proxy) {
        final JSONObject message;
        try {
            message = new JSONObject(data);
        } catch (JSONException | NullPointerException ignored) {
            return;
        }
        this.replyProxy = proxy;
        final String type = message.optString("type");
        if ("attribution".equals(type)) {
            postAttribution(proxy);
        } else if ("save_file".equals(type)) {
            final Object encoded = message.opt("data");
            final String name = optPrintableString(message, "name");
            if (encoded instanceof String && name != null) {
                this.fileSaver.executor.execute(new Base64FileTask(this.fileSaver, (String) encoded, name, optPrintableString(message, "tag")));
            }
        }
    }

    /**
     * Scans manifest metadata for initializer classes, then initializes each of them.
     */
    public final void discoverInitializers(final Bundle bundle) 
        {
        final String startupValue = this.context.getString(R.string.androidx_startup);
        // A null bundle means no metadata, so nothing is discovered or initialized.
        if (bundle != null) {
            try 
            {
                // A single in-progress set is shared by every doInitialize call in this pass, so a
                // cycle across classes can be detected.
                final HashSet set = new HashSet();
                final Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    final String next = iterator.next();
                    // Only keys whose string value equals the androidx_startup resource are
                    // treated as class names; all other keys are ignored.
                    if (startupValue.equals(bundle.getString(next, null))) {
                        final Class<?> clazz = Class.forName(next);
                        // A class that is not assignable to ProfileInstallerInitializer is skipped
                        // without an error.
                        if (ProfileInstallerInitializer.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }
                // Every discovered class is passed on, including ones found by earlier calls;
                // doInitialize skips those already in the initialized map.
                final Iterator<Class> iterator2 = this.discovered.iterator();
                while (iterator2.hasNext()) {
                    this.doInitialize(iterator2.next(), set);
                }
            }
            catch (ClassNotFoundException cause) {
                // A key that names a missing class stops discovery with an
                // InitializationException.
                throw new InitializationException(cause);
            }
        }
    }
    
    /**
     * Builds one initializer unless it is already recorded, and uses the caller's in-progress set
     * to guard against re-entry.
     */
    public final void doInitialize(final Class clazz, final HashSet set) {
        final boolean traceEnabled = TraceCompat.isEnabled();
        try {
            // The trace section is named after the simple class name and is closed in the finally
            // block.
            if (traceEnabled) {
                TraceCompat.beginSection(clazz.getSimpleName());
            }
            // A class still in the in-progress set is being built further up the call chain.
            // Reaching Foo again throws "Cannot initialize " plus Foo's full name plus ". Cycle
            // detected.". This throw sits outside the inner try, so it is not wrapped.
            if (set.contains(clazz)) {
                final StringBuilder sb = new StringBuilder("Cannot initialize ");
                sb.append(clazz.getName());
                sb.append(". Cycle detected.");
                throw new IllegalStateException(sb.toString());
            }
            if (!this.initialized.containsKey(clazz)) {
                set.add(clazz);
                try {
                    // The class needs a no-argument constructor. A missing or failing constructor,
                    // or a class that is not a ProfileInstallerInitializer, ends in an
                    // InitializationException.
                    final ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) clazz.getDeclaredConstructor().newInstance();
                    final List dependencies = Collections.EMPTY_LIST;
                    if (!dependencies.isEmpty()) {
                        for (final Class dependency : (List<Class>) dependencies) {
                            if (!this.initialized.containsKey(dependency)) {
                                this.doInitialize(dependency, set);
                            }
                        }
                    }
                    final Context applicationContext = this.context.getApplicationContext();
                    // The initializer's work is deferred to a frame callback that receives the
                    // application context. Choreographer.getInstance requires the calling thread
                    // to have a Looper.
                    Choreographer.getInstance().postFrameCallback(new InitializerFrameCallback(initializer, applicationContext));
                    // The class leaves the in-progress set and enters the initialized map only
                    // after scheduling succeeds, so a failure leaves it out of the map.
                    set.remove(clazz);
                    this.initialized.put(clazz, new InitializationResult());
                }
                catch (Throwable cause) {
                    throw new InitializationException(cause);
                }
            } else {
                this.initialized.get(clazz);
            }
        }
        finally {
            Trace.endSection();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
