/*
 * Serializable wrapper around a single start location code string.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;

public class MoveGoodsBean implements Serializable {
    /**
     * 起始库位编号
     */
    private String LocationStartCode;

    public String getLocationStartCode() {
        return LocationStartCode;
    }

    public void setLocationStartCode(String locationStartCode) {
        LocationStartCode = locationStartCode;
    }
}
