/*
 * Models one container in the add-goods flow with its ukid, ID, position sequence and selection
 * flag. Two static helpers work over a list of such containers: one checks for a duplicate
 * container ID, the other finds the highest position sequence.
 */
package com.sellenex.picking.bean;

import com.sellenex.base_function.EmptyUtils;

import java.util.ArrayList;

/**
 * 添货 货箱信息；
 */
public class SwMendPickingContainerBean {
    /**
     * 货箱Ukid
     */
    private String CONTAINER_UKID;
    /**
     * 货箱号
     */
    private String CONTAINER_ID;
    /**
     * 货箱排列序列
     */
    private int POSITION_SEQ;
    /**
     * 是否选中
     */
    private boolean isSelected;

    public String getCONTAINER_UKID() {
        return CONTAINER_UKID;
    }

    public void setCONTAINER_UKID(String CONTAINER_UKID) {
        this.CONTAINER_UKID = CONTAINER_UKID;
    }

    public String getCONTAINER_ID() {
        return CONTAINER_ID;
    }

    public void setCONTAINER_ID(String CONTAINER_ID) {
        this.CONTAINER_ID = CONTAINER_ID;
    }

    public int getPOSITION_SEQ() {
        return POSITION_SEQ;
    }

    public void setPOSITION_SEQ(int POSITION_SEQ) {
        this.POSITION_SEQ = POSITION_SEQ;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * 列表中是否已经存在相同货箱；
     *
     * @param list 列表；
     * @param code 货箱号。
     * @return 是否已经存在相同货箱。
     */
    public static boolean isExsitSameContainerIn(ArrayList<SwMendPickingContainerBean> list, String code) {
        // An empty list or code returns false before the loop, so code is non-null when equals is
        // called below.
        if (EmptyUtils.isEmpty(list) || EmptyUtils.isEmpty(code)) {
            return false;
        }
        for (SwMendPickingContainerBean bean : list) {
            // Calling equals on code rather than on the bean's ID means entries with a null
            // CONTAINER_ID simply fail to match; the match is on the ID text, not the ukid, and is
            // case-sensitive.
            if (code.equals(bean.getCONTAINER_ID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表中最高货箱排列顺序；
     * @param list 备选列表；
     * @return 最大排列顺序值。
     */
    public static int maxPositionSEQIn(ArrayList<SwMendPickingContainerBean> list) {
        if (EmptyUtils.isEmpty(list)) {
            return 0;
        }
        // Seeding with 0 means negative sequences never win: [3, -1, 7] yields 7, while [-2, -5]
        // and an empty list both yield 0.
        int max = 0;
        for (SwMendPickingContainerBean model : list) {
            if (model.getPOSITION_SEQ() > max) {
                max = model.getPOSITION_SEQ();
            }
        }
        return (max >= 0) ? max : 0;
    }
}
