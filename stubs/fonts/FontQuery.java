// Stand-in for androidx core's FontProvider content query wrapper.
package fonts;

import android.database.Cursor;
import android.net.Uri;

public interface FontQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
