package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * A folder of cached JSON files under the app's cache folder ("JsonCache", "FilterCache"); a
 * file's timestamp is its last write. CacheManager also uses it to measure or clear a folder.
 */
public class CacheTask {

    public interface CacheListener {
        void onSizeComputed(CacheTask task, long size);

        void onCleared(CacheTask task, boolean success);
    }

    public final File dir;

    public CacheTask(Context context, String name) {
        this(new File(context.getCacheDir(), name));
    }

    public CacheTask(File dir) {
        this.dir = dir;
    }

    /** When the file was written, or null when there is none. */
    public Date getTimestamp(String fileName) {
        File file = new File(dir, fileName);
        return file.exists() ? new Date(file.lastModified()) : null;
    }

    /** The file's JSON object, or null when it is missing or holds no JSON object. */
    public JSONObject readJson(String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the length at open; the loop is needed because read may return fewer
            // bytes than asked.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                // End of stream before the buffer fills means the file shrank; only the off bytes
                // read are parsed.
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new JSONObject(new String(data, 0, off, StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public boolean writeJson(String fileName, JSONObject json) {
        // Creates the folder on first write; a null object or a folder that can't be made gives
        // false without touching disk.
        if (json == null || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        // FileOutputStream truncates, so the file is replaced and its timestamp becomes now.
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Bytes held by the folder and its subfolders. */
    public long computeSize() {
        return sizeOf(dir);
    }

    /** Deletes what the folder holds; true when all of it went. */
    public boolean clear() {
        return clear(dir);
    }

    static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a missing folder or a read error, which counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    static boolean clear(File folder) {
        boolean success = true;
        // The folder itself is kept; only its contents go.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Emptied first because File.delete fails on a non-empty folder.
                    success &= clear(f);
                }
                // &= does not short-circuit, so every entry is still tried after a failure.
                success &= f.delete();
            }
        }
        return success;
    }
}
