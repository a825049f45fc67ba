// Stand-in for EasyPhotos' entry class: starts a camera or album pick (see AlbumBuilder: the
// device hands back the picture files it is given, else one picture it makes).
package com.huantansheng.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static AlbumBuilder createCamera(FragmentActivity activity) {
        return new AlbumBuilder(activity);
    }

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
