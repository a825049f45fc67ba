package com.sellenex.single_packing.bean;

/**
 * A code scanned at the print PC and pushed to the app as a "Scan" message: scanType "product" and the bar code.
 */
public class ScanProductResponseItem {
    private String scanType;
    private String result;

    public String getScanType() {
        return scanType;
    }

    public String getResult() {
        return result;
    }
}
