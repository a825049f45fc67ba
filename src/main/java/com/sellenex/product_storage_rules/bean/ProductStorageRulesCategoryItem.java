/*
 * Holds one product category record, with its name, status, own id and parent category id, plus a
 * local select flag that the category choice adapter turns into a visible check icon. The parent
 * id is kept as a plain string, and this class does not resolve or check it.
 */
package com.sellenex.product_storage_rules.bean;

import java.io.Serializable;

/**
 * 用于： 产品类别
 *
 */
public class ProductStorageRulesCategoryItem implements Serializable {

    /**
     * CATEGORY_NAME : 课桌1
     * CATEGORY_STATUS : 1
     * CATEGORY_UKID : 0ac85c7c0b7544aab1219274f0f8
     * PARENT_CATEGORY_UKID : fff528e10a554ecd8f1ea10f1041
     */

    private String CATEGORY_NAME;
    /**
     * A plain int status, and this class gives no meaning to any of its values.
     */
    private int CATEGORY_STATUS;
    private String CATEGORY_UKID;
    private String PARENT_CATEGORY_UKID;
    //本地参数
    private boolean select;

    public String getCATEGORY_NAME() {
        return CATEGORY_NAME;
    }

    public void setCATEGORY_NAME(String CATEGORY_NAME) {
        this.CATEGORY_NAME = CATEGORY_NAME;
    }

    public int getCATEGORY_STATUS() {
        return CATEGORY_STATUS;
    }

    public void setCATEGORY_STATUS(int CATEGORY_STATUS) {
        this.CATEGORY_STATUS = CATEGORY_STATUS;
    }

    public String getCATEGORY_UKID() {
        return CATEGORY_UKID;
    }

    public void setCATEGORY_UKID(String CATEGORY_UKID) {
        this.CATEGORY_UKID = CATEGORY_UKID;
    }

    public String getPARENT_CATEGORY_UKID() {
        return PARENT_CATEGORY_UKID;
    }

    public void setPARENT_CATEGORY_UKID(String PARENT_CATEGORY_UKID) {
        this.PARENT_CATEGORY_UKID = PARENT_CATEGORY_UKID;
    }

    /**
     * False until it is set, because the field is a plain boolean with the default value.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
