package com.sellenex.base_business.upload;

import com.huantansheng.easyphotos.models.album.entity.Photo;

/**
 * One picture in UploadPictureLayout: a photo chosen on the device, or a picture already on the
 * server (fullPath).
 */
public class UploadPictureBean {
    private String fullPath;
    private Photo photo;
    private boolean allowDelete;

    public String getFullPath() {
        return fullPath;
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public boolean isAllowDelete() {
        return allowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        this.allowDelete = allowDelete;
    }
}
