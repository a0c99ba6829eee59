// Stands in for the config library's resource reader that ConfigStrings calls: it finds a resource
// of the app by name and type and returns its contents as text.
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** Returns the text of the resource, or null when the package has no such resource. */
    public static String load(Context context, String name, String type, String packageName) throws IOException {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, type, packageName);
        if (id == 0) {
            return null;
        }
        try (InputStream in = resources.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
