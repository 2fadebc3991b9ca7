package com.talvinex.zaishengyunserver.app.Cells;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's gallery for the tests: pictures the person picks, as PictureSelector hands them to the app (content
 * URIs of the media store), and the media store answering the app's path lookup (FilePath.getRealPathFromUri).
 */
public class Gallery extends ContentProvider {
    private static final Map<String, String> paths = new HashMap<>();
    private static int next = 1;

    /** A picture picked in the gallery: a PNG file behind a media-store URI. */
    public static synchronized LocalMedia pick(String name) throws IOException {
        Robolectric.setupContentProvider(Gallery.class, "media");
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4});
        }
        String uri = "content://media/external/images/media/" + (next++);
        paths.put(uri, f.getAbsolutePath());
        LocalMedia m = new LocalMedia();
        m.setPath(uri);
        m.setMimeType("image/png");
        m.setFileName(name);
        return m;
    }

    /**
     * Taps the app's add tile, then hands these pictures back as the gallery's answer (its list of picks). PictureSelector
     * drops a tap within 600 ms of its last one, and the test clock starts over in each test: its last tap is forgotten first.
     */
    public static void choose(android.view.View addTile, LocalMedia... picked) throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        addTile.performClick();
        com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new java.util.ArrayList<>(java.util.Arrays.asList(picked)));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        String p = paths.get(uri.toString());
        if (p != null) c.addRow(new Object[]{p});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
