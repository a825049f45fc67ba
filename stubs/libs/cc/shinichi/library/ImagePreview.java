// Stand-in for BigImageViewer's ImagePreview: takes the pictures to preview; the full-screen viewer is not part of this host.
package cc.shinichi.library;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        return this;
    }

    public ImagePreview setIndex(int index) {
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        return this;
    }

    public void start() {
        Log.i("ImagePreview", "no image viewer");
    }
}
