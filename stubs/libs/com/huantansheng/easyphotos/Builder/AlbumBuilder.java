// Stand-in for EasyPhotos' AlbumBuilder, the camera / album of this host: a pick hands back the
// picture files given with give() (at most the count asked), else one picture it makes, a small
// PNG of one colour in the app's cache folder.
package com.huantansheng.easyphotos.Builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumBuilder {
    private static final List<String> given = new ArrayList<>();
    private static int made;
    private final Context context;
    private int count = 1;

    public AlbumBuilder(Context context) {
        this.context = context;
    }

    /** The picture files the next pick hands back (a person choosing them in the album). */
    public static synchronized void give(String... paths) {
        given.clear();
        given.addAll(Arrays.asList(paths));
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(SelectCallback callback) {
        ArrayList<Photo> photos = new ArrayList<>();
        synchronized (AlbumBuilder.class) {
            for (String path : given) {
                if (photos.size() < count) photos.add(photo(path));
            }
            given.clear();
        }
        if (photos.isEmpty() && count > 0) photos.add(photo(make()));
        callback.onResult(photos, false);
    }

    private String make() {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.HSVToColor(new float[]{(made * 67) % 360, 0.6f, 0.9f}));
        File file = new File(context.getCacheDir(), "photo_" + (++made) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    private static Photo photo(String path) {
        Photo p = new Photo();
        p.path = path;
        return p;
    }
}
