/*
 * The startup provider named in the manifest: at process start it makes the shared AppInitializer
 * and runs discovery on the provider's meta-data. It serves no data.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Created with the app process, before Application.onCreate; it exists only for startup, so every
 * data method throws.
 */
public final class StartupProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        AppInitializer appInitializer;
        // The lock makes sure the shared instance is created at most once; an instance that
        // already exists is reused as it is.
        synchronized (AppInitializer.sLock) {
            appInitializer = AppInitializer.sInstance;
            if (appInitializer == null) {
                appInitializer = new AppInitializer();
                // The fields are set before the instance is published to sInstance, inside the
                // lock, so other lock holders never see a half-built initializer.
                appInitializer.context = context;
                appInitializer.discovered = new HashSet();
                appInitializer.initialized = new HashMap();
                AppInitializer.sInstance = appInitializer;
            }
        }
        try {
            // Looks up this provider's own manifest entry; GET_META_DATA is needed, or metaData
            // comes back null.
            ComponentName provider = new ComponentName(context.getPackageName(), StartupProvider.class.getName());
            // The meta-data bundle lists the initializers to discover.
            appInitializer.discoverInitializers(context.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException cause) {
            // A missing provider entry becomes an unchecked InitializationException, so startup
            // fails instead of running without its initializers.
            throw new InitializationException(cause);
        }
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any query, and each of the other data calls below, fails at once with
        // IllegalStateException.
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public final String getType(Uri uri) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new IllegalStateException("Not allowed.");
    }
}
