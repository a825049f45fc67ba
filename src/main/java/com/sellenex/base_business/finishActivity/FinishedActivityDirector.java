/*
 * Builds the parameters for the result page, launches it, and relays its button presses to
 * listeners supplied by the caller. Builder collects the titles, type, detail rows and two
 * optional listeners. create() copies them into a FinishedActivityParam, which records only
 * whether each listener exists. startFrom registers the director on the default EventBus when any
 * listener exists and then starts FinishedActivity. A press on that page posts a
 * FinishedActivityEvent, and onFinishedEvent routes it on the main thread to the matching listener
 * before unregistering.
 */
package com.sellenex.base_business.finishActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishedActivityDirector {

    private FinishedActivityParam param;
    /**
     * FinishedActivity never receives these listeners. It learns only from the param's flags
     * whether to post an event that reaches them here.
     */
    private OnClickButtonListenter onClickMainButtonListenter;
    private OnClickButtonListenter onClickSubButtonListenter;

    private FinishedActivityDirector(Builder builder){
        onClickMainButtonListenter = builder.onClickMainButtonListenter;
        onClickSubButtonListenter = builder.onClickSubButtonListenter;
        // An empty main button title falls back to a default label. This writes into the builder,
        // so a later create() on the same builder also sees the default.
        if (EmptyUtils.isEmpty(builder.mainBtnTitle)){
            builder.mainBtnTitle = "完成";
        }

        param = new FinishedActivityParam();
        param.setMainTitle(builder.mainTitle);
        param.setSubTitle(builder.subTitle);
        param.setMainBtnTitle(builder.mainBtnTitle);
        param.setSubBtnTitle(builder.subBtnTitle);
        param.setDetailParams(builder.detailParams);
        param.setmType(builder.type);

        // These flags decide, in FinishedActivity.onClick, whether a press posts an event or
        // simply closes the page.
        if (builder.onClickMainButtonListenter != null){
            param.setExsitMainBtnListener(true);
        }else {
            param.setExsitMainBtnListener(false);
        }
        if (builder.onClickSubButtonListenter != null){
            param.setExsitSubBtnListener(true);
        }else {
            param.setExsitSubBtnListener(false);
        }
    }

    /**
     * Detaches the director from the default EventBus outside the normal path; onFinishedEvent
     * otherwise unregisters after the first event.
     */
    public void unregister(){
        EventBus.getDefault().unregister(this);
    }

    //调用入口
    public void startFrom(Context mContext){
        LogUtils.showLog("12312312");
        // With no listeners the director stays off the bus, and the page closes itself on every
        // button.
        if (onClickMainButtonListenter != null || onClickSubButtonListenter != null){
            EventBus.getDefault().register(this);
        }

        // The key "param" must match the one FinishedActivity.onCreate reads.
        Intent intent = new Intent(mContext, FinishedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("param",param);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * The page posts true only when a main listener exists and false only when a sub listener
     * exists, so the listener chosen here is the one that was supplied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishedEvent(FinishedActivityEvent event){

        if (event == null){
            return;
        }

        //完成主按钮
        if (event.isClickMainBtn()){
            //完成按钮
            onClickMainButtonListenter.onClick(event.getActivity());
        }else {
            onClickSubButtonListenter.onClick(event.getActivity());//左
        }

        // Unregistering after the first event means only one press per launch reaches this
        // director's listeners.
        EventBus.getDefault().unregister(this);
    }

    public interface OnClickButtonListenter{
        void onClick(Activity context);
    }

    /**
     * Setters store values exactly as given. Only the empty main button title is changed, and that
     * happens in the director's constructor.
     */
    public static final class Builder{
        private String mainTitle;
        private String subTitle;
        private String mainBtnTitle;
        private String subBtnTitle;
        private ArrayList<FinishedActivityParam.FinishedDetailParam> detailParams;
        private FinishedActivityParam.FinishedType type;
        private OnClickButtonListenter onClickMainButtonListenter;
        private OnClickButtonListenter onClickSubButtonListenter;

        public Builder() {
        }

        public Builder mainTitle(String val) {
            mainTitle = val;
            return this;
        }

        public Builder subTitle(String val) {
            subTitle = val;
            return this;
        }

        public Builder type(FinishedActivityParam.FinishedType val) {
            type = val;
            return this;
        }

        public Builder detailParams(ArrayList<FinishedActivityParam.FinishedDetailParam> val) {
            detailParams = val;
            return this;
        }

        public Builder mainBtnTitle(String val) {
            mainBtnTitle = val;
            return this;
        }

        public Builder subBtnTitle(String val) {
            subBtnTitle = val;
            return this;
        }

        public Builder onClickMainBtnListenter(OnClickButtonListenter val){
            onClickMainButtonListenter = val;
            return this;
        }

        public Builder onClickSubBtnListenter(OnClickButtonListenter val){
            onClickSubButtonListenter = val;
            return this;
        }

        public FinishedActivityDirector create() {
            return new FinishedActivityDirector(this);
        }
    }
}
