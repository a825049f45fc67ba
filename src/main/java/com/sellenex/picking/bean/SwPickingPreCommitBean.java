/*
 * Stores one pre-commit entry for goods counting. The entry links a label number and a container
 * (type, ukid, ID, position) to a product-same ukid, a task ukid and a package ukid, plus a
 * selection flag. Static helpers scan an ArrayList of these entries in order. One finds the first
 * index matching both container ukid and package ukid; two others test whether a label or a
 * container ID is already present; the last returns the highest position sequence. The three
 * search helpers treat an empty list or key as no match and compare strings exactly,
 * case-sensitively.
 */
package com.sellenex.picking.bean;

import com.sellenex.base_function.EmptyUtils;

import java.util.ArrayList;

/**
 * 点货 预提交数据存储中介
 */
public class SwPickingPreCommitBean {
    private int PositionSEQ;//货箱排列顺序
    private String OutSID;//标签号
    private String ContainerType;//容器类型
    private String ContainerUkid;//货箱UKID
    private String ContainerID;//货箱ID
    private String ProductSameUkid;//发货单UKID
    private String TaskUkid;//发货包任务UKID
    private String PackageUkid;//发货包UKID
    private boolean isSelected;//是否选中

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPositionSEQ() {
        return PositionSEQ;
    }

    public void setPositionSEQ(int positionSEQ) {
        PositionSEQ = positionSEQ;
    }

    public String getOutSID() {
        return OutSID;
    }

    public void setOutSID(String outSID) {
        OutSID = outSID;
    }

    public String getContainerID() {
        return ContainerID;
    }

    public void setContainerID(String containerID) {
        ContainerID = containerID;
    }

    public String getContainerType() {
        return ContainerType;
    }

    public void setContainerType(String containerType) {
        ContainerType = containerType;
    }

    public String getContainerUkid() {
        return ContainerUkid;
    }

    public void setContainerUkid(String containerUkid) {
        ContainerUkid = containerUkid;
    }

    public String getProductSameUkid() {
        return ProductSameUkid;
    }

    public void setProductSameUkid(String productSameUkid) {
        ProductSameUkid = productSameUkid;
    }

    public String getTaskUkid() {
        return TaskUkid;
    }

    public void setTaskUkid(String taskUkid) {
        TaskUkid = taskUkid;
    }

    public String getPackageUkid() {
        return PackageUkid;
    }

    public void setPackageUkid(String packageUkid) {
        PackageUkid = packageUkid;
    }

    /**
     * 列表中符合货箱ukid与发货包ukid的位置
     *
     * @param list 待查列表；
     * @param containerUkid 货箱ukid；
     * @param packageUkid 发货包ukid；
     * @return 位置值，未找到为-1。
     */
    public static int positionIndexByContainerUkidIn(ArrayList<SwPickingPreCommitBean> list, String containerUkid, String packageUkid) {
        // Any empty argument returns -1 at once, the same value as not found, so callers cannot
        // tell bad input from a miss.
        if (EmptyUtils.isEmpty(list) || EmptyUtils.isEmpty(containerUkid) || EmptyUtils.isEmpty(packageUkid)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            SwPickingPreCommitBean model = list.get(i);
            // Both ukids must match on the same entry: for [(C1,P1),(C1,P2)], searching C1 with P2
            // returns 1, and C2 with P1 returns -1; when duplicates exist, the first match wins.
            if (containerUkid.equals(model.getContainerUkid()) && packageUkid.equals(model.getPackageUkid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 列表中最高货箱排列顺序；
     *
     * @param list 备选列表；
     * @return 最大排列顺序值。
     */
    public static int maxPositionSEQIn(ArrayList<SwPickingPreCommitBean> list) {
        if (EmptyUtils.isEmpty(list)) {
            return 0;
        }
        // Seeded with 0, so negative sequences are ignored and an empty or all-negative list
        // yields 0; [2, 5, 4] yields 5.
        int max = 0;
        for (SwPickingPreCommitBean model : list) {
            if (model.getPositionSEQ() > max) {
                max = model.getPositionSEQ();
            }
        }
        return (max >= 0) ? max : 0;
    }

    /**
     * 列表中是否存在相同ID的标签；
     *
     * @param list 列表；
     * @param code 标签号。
     * @return 是否存在相同ID的标签。
     */
    public static boolean isExsitSameOutSidIn(ArrayList<SwPickingPreCommitBean> list, String code) {
        if (EmptyUtils.isEmpty(list) || EmptyUtils.isEmpty(code)) {
            return false;
        }
        for (SwPickingPreCommitBean bean : list) {
            // Matches on the label number only; container fields play no part, and entries with a
            // null OutSID never match.
            if (code.equals(bean.getOutSID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表中是否存在相同货箱；
     *
     * @param list 列表；
     * @param code 货箱ID。
     * @return 是否存在相同货箱ID。
     */
    public static boolean isExsitSameContainerIn(ArrayList<SwPickingPreCommitBean> list, String code) {
        if (EmptyUtils.isEmpty(list) || EmptyUtils.isEmpty(code)) {
            return false;
        }
        for (SwPickingPreCommitBean bean : list) {
            // Compares the ContainerID text, not ContainerUkid, so an entry that
            // positionIndexByContainerUkidIn finds by ukid can be missed here if only its ukid was
            // set.
            if (code.equals(bean.getContainerID())) {
                return true;
            }
        }
        return false;
    }
}
