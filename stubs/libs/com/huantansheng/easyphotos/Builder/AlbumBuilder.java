// Stand-in for EasyPhotos' AlbumBuilder: this host has no camera and no photos, so a pick ends with nothing chosen.
package com.huantansheng.easyphotos.Builder;

import com.huantansheng.easyphotos.callback.SelectCallback;

public class AlbumBuilder {
    public AlbumBuilder setCount(int count) {
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public void start(SelectCallback callback) {
    }
}
