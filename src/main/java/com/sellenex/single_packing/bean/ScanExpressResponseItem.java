/*
 * Holds the reply to a scanned express number as a serializable bean. It carries package counts by
 * state (locked, lost after packing, scan errors, picked, out of stock, overflow after packing or
 * after picking), whether and by whom the package was packed, the print batch number and its id,
 * and a list of product lines. Values pass through plain getters and setters with no checks. Each
 * count therefore reads 0 and each string and the list read null until set. No serialVersionUID is
 * declared, so Java derives one from the class shape, and changing the fields changes it.
 */
package com.sellenex.single_packing.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 扫描快递单号返回信息
 */
public class ScanExpressResponseItem implements Serializable {

    //包装锁定数量
    private int PACKAGE_LOCK_NUM;

    //已包装丢失数量
    private int PACKAGE_PACKAGEDLOST_NUM;

    //是否包装
    private String IS_PACKAGED;

    //包装人
    private String PACKAGED_USER;

    //扫描异常数量
    private int PACKAGE_ERROR_NUM;

    //已拣货包装数量
    private int PICKING_PACKAGE_NUM;

    //缺货数量
    private int PACKAGE_OUTOFSTOCK_NUM;

    //已包装溢码数量
    private int PACKAGE_PACKAGEOVER_NUM;

    //已拣货溢码数量
    private int PACKAGE_PICKINGOVER_NUM;

    //打印批次号
    private String PRINT_BATCH_NO;

    //打印批次UkID
    private String PRINT_BATCH_UKID;

    /**
     * Product lines of the scanned package; null until setListDetail is called, and the setter
     * stores the caller's list object itself, so later changes to that list show up here.
     */
    private List<PackageProductItemInfo> listDetail;

    /**
     * Counts are primitive ints, so a value that was never set reads as 0 and cannot be told apart
     * from a real zero.
     */
    public int getPACKAGE_LOCK_NUM() {
        return PACKAGE_LOCK_NUM;
    }

    public void setPACKAGE_LOCK_NUM(int PACKAGE_LOCK_NUM) {
        this.PACKAGE_LOCK_NUM = PACKAGE_LOCK_NUM;
    }

    public int getPACKAGE_PACKAGEDLOST_NUM() {
        return PACKAGE_PACKAGEDLOST_NUM;
    }

    public void setPACKAGE_PACKAGEDLOST_NUM(int PACKAGE_PACKAGEDLOST_NUM) {
        this.PACKAGE_PACKAGEDLOST_NUM = PACKAGE_PACKAGEDLOST_NUM;
    }

    /**
     * Packed status is kept as a string, not a boolean; this class gives its values no meaning and
     * stores whatever the setter receives.
     */
    public String getIS_PACKAGED() {
        return IS_PACKAGED;
    }

    public void setIS_PACKAGED(String IS_PACKAGED) {
        this.IS_PACKAGED = IS_PACKAGED;
    }

    public String getPACKAGED_USER() {
        return PACKAGED_USER;
    }

    public void setPACKAGED_USER(String PACKAGED_USER) {
        this.PACKAGED_USER = PACKAGED_USER;
    }

    public int getPACKAGE_ERROR_NUM() {
        return PACKAGE_ERROR_NUM;
    }

    public void setPACKAGE_ERROR_NUM(int PACKAGE_ERROR_NUM) {
        this.PACKAGE_ERROR_NUM = PACKAGE_ERROR_NUM;
    }

    public int getPICKING_PACKAGE_NUM() {
        return PICKING_PACKAGE_NUM;
    }

    public void setPICKING_PACKAGE_NUM(int PICKING_PACKAGE_NUM) {
        this.PICKING_PACKAGE_NUM = PICKING_PACKAGE_NUM;
    }

    public int getPACKAGE_OUTOFSTOCK_NUM() {
        return PACKAGE_OUTOFSTOCK_NUM;
    }

    public void setPACKAGE_OUTOFSTOCK_NUM(int PACKAGE_OUTOFSTOCK_NUM) {
        this.PACKAGE_OUTOFSTOCK_NUM = PACKAGE_OUTOFSTOCK_NUM;
    }

    public int getPACKAGE_PACKAGEOVER_NUM() {
        return PACKAGE_PACKAGEOVER_NUM;
    }

    public void setPACKAGE_PACKAGEOVER_NUM(int PACKAGE_PACKAGEOVER_NUM) {
        this.PACKAGE_PACKAGEOVER_NUM = PACKAGE_PACKAGEOVER_NUM;
    }

    public int getPACKAGE_PICKINGOVER_NUM() {
        return PACKAGE_PICKINGOVER_NUM;
    }

    public void setPACKAGE_PICKINGOVER_NUM(int PACKAGE_PICKINGOVER_NUM) {
        this.PACKAGE_PICKINGOVER_NUM = PACKAGE_PICKINGOVER_NUM;
    }

    public String getPRINT_BATCH_NO() {
        return PRINT_BATCH_NO;
    }

    public void setPRINT_BATCH_NO(String PRINT_BATCH_NO) {
        this.PRINT_BATCH_NO = PRINT_BATCH_NO;
    }

    public String getPRINT_BATCH_UKID() {
        return PRINT_BATCH_UKID;
    }

    public void setPRINT_BATCH_UKID(String PRINT_BATCH_UKID) {
        this.PRINT_BATCH_UKID = PRINT_BATCH_UKID;
    }

    public List<PackageProductItemInfo> getListDetail() {
        return listDetail;
    }

    public void setListDetail(List<PackageProductItemInfo> listDetail) {
        this.listDetail = listDetail;
    }
}
