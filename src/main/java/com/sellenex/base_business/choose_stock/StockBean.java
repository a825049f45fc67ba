package com.sellenex.base_business.choose_stock;

/**
 * A warehouse the user may enter. appUrl is the warehouse server's address; selected is only
 * set on the client, to mark the current warehouse in the list.
 */
public class StockBean {
    private String stockId;
    private String stockName;
    private String appUrl;
    private boolean selected;

    public String getStockId() {
        return stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
