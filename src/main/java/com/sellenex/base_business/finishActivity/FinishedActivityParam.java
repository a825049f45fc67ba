/*
 * Serializable data handed through Bundles from FinishedActivityDirector to FinishedActivity, and
 * then one row at a time to FinishedDetailActivity. It holds the page and button titles, a result
 * type, flags for whether button listeners exist, and a list of detail rows, each with its own
 * unfolded entries. Every nested type implements Serializable, because putSerializable writes the
 * whole object graph.
 */
package com.sellenex.base_business.finishActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class FinishedActivityParam implements Serializable {

    private String mainTitle;           //主标题
    private String subTitle;            //子标题
    private String mainBtnTitle;        //主按钮标题
    private String subBtnTitle;         //副按钮标题
    /**
     * True when the director received a main button listener, in which case the page posts an
     * event instead of closing itself. The sub flag below works the same way for left_bt.
     */
    private boolean exsitMainBtnListener;
    private boolean exsitSubBtnListener;
    /**
     * 完成状态布局
     * succeed:成功
     * failed:失败
     * warning:警告
     */
    private FinishedType mType;
    //展开布局内容
    private ArrayList<FinishedDetailParam> detailParams;




    public FinishedType getmType() {
        return mType;
    }

    public void setmType(FinishedType mType) {
        this.mType = mType;
    }

    /**
     * FinishedActivity shows only the first three entries, at index 0 to 2, as rows; null or empty
     * shows none.
     */
    public ArrayList<FinishedDetailParam> getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(ArrayList<FinishedDetailParam> detailParams) {
        this.detailParams = detailParams;
    }


    public boolean isExsitMainBtnListener() {
        return exsitMainBtnListener;
    }

    public void setExsitMainBtnListener(boolean exsitMainBtnListener) {
        this.exsitMainBtnListener = exsitMainBtnListener;
    }

    public boolean isExsitSubBtnListener() {
        return exsitSubBtnListener;
    }

    public void setExsitSubBtnListener(boolean exsitSubBtnListener) {
        this.exsitSubBtnListener = exsitSubBtnListener;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMainBtnTitle() {
        return mainBtnTitle;
    }

    public void setMainBtnTitle(String mainBtnTitle) {
        this.mainBtnTitle = mainBtnTitle;
    }

    public String getSubBtnTitle() {
        return subBtnTitle;
    }

    public void setSubBtnTitle(String subBtnTitle) {
        this.subBtnTitle = subBtnTitle;
    }

    /**
     * FinishedActivity gives a null type the succeed look.
     */
    public enum FinishedType{
        succeed,
        failed,
        warning
    }

    //底下展开的bean
    public static class FinishedDetailParam implements Serializable{
        //展开布局左边文字
        private String leftText;
        //展开布局右边文字，为空则不显示
        private String rightText;
        //布局右边是否箭头（是否可展开）
        private boolean shouldUnfold;
        //展开后内容
        private ArrayList<FinishedDetailUnfoldBean> unfoldBeans;

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        /**
         * Passed straight to FinishedDetailAdapter when FinishedDetailActivity opens this row.
         */
        public ArrayList<FinishedDetailUnfoldBean> getUnfoldBeans() {
            return unfoldBeans;
        }

        public void setUnfoldBeans(ArrayList<FinishedDetailUnfoldBean> unfoldBeans) {
            this.unfoldBeans = unfoldBeans;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        /**
         * Controls both the arrow and whether FinishedActivity makes the row clickable.
         */
        public boolean isShouldUnfold() {
            return shouldUnfold;
        }

        public void setShouldUnfold(boolean shouldUnfold) {
            this.shouldUnfold = shouldUnfold;
        }
    }

    /**
     * One left and right text pair, shown as a single row of the detail list.
     */
    public static class FinishedDetailUnfoldBean implements Serializable{
        private String leftText;
        private String rightText;

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }
    }
}
