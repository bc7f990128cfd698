// Stand-in for Glide's resource opener (inlined copy): opens and closes a raw resource.
package loader;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceSource {
    Class getResourceType();

    Object openResource(Resources resources, int id, Resources.Theme theme);

    void closeResource(Object resource) throws IOException;
}
