/*
 * Saves files sent by the page: Base64FileTask runs on executor and process writes the bytes to
 * the app's files folder under the given name.
 */
package unnamed;

import com.ralretro.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileDecoder {
    public final MainActivity activity;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public FileDecoder(MainActivity activity) {
        this.activity = activity;
    }

    public final File process(byte[] bytes, String name, String tag) throws IOException {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
