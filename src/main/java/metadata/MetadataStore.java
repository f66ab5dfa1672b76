package metadata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

// Writes a crash session's user metadata as JSON files (Crashlytics' MetaDataStore role):
// the user id, the custom keys (internal ones apart) and the custom key list.
public final class MetadataStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /** Where each session's files live: one folder per session id. */
    public static final class FileStore {
        private final File root;

        public FileStore(File root) {
            this.root = root;
        }

        public File getSessionFile(String sessionId, String name) {
            File dir = new File(root, sessionId);
            dir.mkdirs();
            return new File(dir, name);
        }
    }

    public final FileStore fileStore;

    public MetadataStore(FileStore fileStore) {
        this.fileStore = fileStore;
    }

    public void writeCustomKeys(String sessionId, Map<?, ?> keys, boolean internal) {
        writeJson(fileStore.getSessionFile(sessionId, internal ? "internal-keys" : "keys"), new JSONObject(keys).toString());
    }

    // The name the user-metadata snapshot uses for writeCustomKeys.
    public void write(String sessionId, Map<?, ?> keys, boolean internal) {
        writeCustomKeys(sessionId, keys, internal);
    }

    public void writeCustomKeyList(String sessionId, List<?> list) {
        writeJson(fileStore.getSessionFile(sessionId, "rollouts-state"), new JSONArray(list).toString());
    }

    private static void writeJson(File file, String json) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), CHARSET)) {
            writer.write(json);
        } catch (IOException e) {
            android.util.Log.w("FirebaseCrashlytics", "Error serializing key/value metadata.", e);
        }
    }
}
