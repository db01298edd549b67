// Stand-in for the phone's media provider (authority "media"), which Robolectric lacks: deleting a
// MediaStore.Files row by its _data path removes that file, as the phone's provider does.
package server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.File;
import org.robolectric.Robolectric;

public class MediaProvider extends ContentProvider {
    public static MediaProvider install() {
        return Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if (!(MediaStore.Files.FileColumns.DATA + "=?").equals(selection)) return 0;
        File f = new File(args[0]);
        return f.isFile() && f.delete() ? 1 : 0;
    }

    @Override public boolean onCreate() { return true; }
    /**
     * Here queries and inserts give null, unlike the phone's media provider.
     */
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { return null; }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
