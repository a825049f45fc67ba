package com.sellenex.base_business.utils;

public class QualityType {

    /**
     * 品质类型显示名: "Q" is qualified stock, any other type is not.
     */
    public static String getQualifiedName(String qualityType) {
        return "Q".equals(qualityType) ? "合格" : "不合格";
    }
}
