/*
 * Serializable owner record for one product: the product code id, a full name, the BU_ID string
 * and the list of LotBean entries under it.
 */
package com.sellenex.whole_storage.bean;

import java.io.Serializable;
import java.util.List;

public class OwnerInfo implements Serializable {
    private Long PRODUCT_CODE_UKID;
    private String FULL_NAME;
    private String BU_ID;
    /**
     * The list is stored and returned as given, so changes made through the getter's result change
     * this object. Java serialization also needs the concrete list instance to be Serializable;
     * its LotBean elements already are.
     */
    private List<LotBean> listLot;

    public List<LotBean> getListLot() {
        return listLot;
    }

    public void setListLot(List<LotBean> listLot) {
        this.listLot = listLot;
    }

    public Long getPRODUCT_CODE_UKID() {
        return PRODUCT_CODE_UKID;
    }

    public void setPRODUCT_CODE_UKID(Long value) {
        this.PRODUCT_CODE_UKID = value;
    }

    public String getFULL_NAME() {
        return FULL_NAME;
    }

    public void setFULL_NAME(String value) {
        this.FULL_NAME = value;
    }

    public String getBU_ID() {
        return BU_ID;
    }

    public void setBU_ID(String value) {
        this.BU_ID = value;
    }
}
