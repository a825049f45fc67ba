// Stand-in for EasyPhotos' Photo: one picked photo, by file path.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;
}
