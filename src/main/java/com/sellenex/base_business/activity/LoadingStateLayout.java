/*
 * Provides an overlay that inflates one layout holding four panels (loading, empty, system error
 * and network error) and switches between them. Each show method makes its own panel visible and
 * sets the other three to GONE. showContentLayout hides all four, while each hide method touches
 * only its own panel. setBackgroundStyle recolours the panels and swaps the empty and error images
 * between gray and white variants. The retry buttons get their listeners only when their error
 * panel is shown.
 */
package com.sellenex.base_business.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.base_business.R;

public class LoadingStateLayout extends RelativeLayout {
    View mView;
    LayoutInflater mInflater;
    Context mContext;

    /*******************************************************
     *加载(初始化)加载 -- 
     ******************************************************/
    RelativeLayout mLoaddingLayout;//正在加载界面包裹布局
    ImageView mLoadingImgV;//加载圆环图片
    TextView  mLoaddingTextV;//加载文本内容

    /*******************************************************
     *空布局 -- 
     ******************************************************/
    RelativeLayout mEmptyLayout;//空布局包裹
    ImageView mEmptyImgV;//空布局内容图片
    TextView  mEmptyTextV;//空布局显示的文本内容

    /*******************************************************
     *系统错误布局 -- 
     ******************************************************/
    RelativeLayout mSystemErrorLayout;//系统错误布局包裹
    ImageView mSystemErrorImgV;//系统错误图片
    TextView  mSystemErrorTextV;//系统错误文本内容
    Button    mSystemErrorTryAgainBt;//系统错误重试按钮

    /*******************************************************
     *网络错误布局 -- 
     ******************************************************/
    RelativeLayout mNetworkErrorLayout;//网络错误布局包裹
    ImageView network_error_imageview; //网络错误图片
    Button    mNetworkTryAgainBt;//重新加载按钮

    public enum BackgroundStyle {
        Gray,
        White,
    }

    public LoadingStateLayout(Context context) {
        super(context);
        init(context);
    }

    public LoadingStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * All three constructors funnel here, so the panels exist whether the view is built in code or
     * from XML.
     */
    private void init(Context context) {
        mContext = context;
        
        mInflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with addView's default params, so the size
        // attributes on the inflated root are not applied.
        mView = mInflater.inflate(R.layout.layout_loading_state, null);
        addView(mView);

        //正在加载布局
        mLoaddingLayout = mView.findViewById(R.id.loadding_layout);
        mLoadingImgV = mView.findViewById(R.id.loading_img);
        mLoaddingTextV = mView.findViewById(R.id.loading_text);

        //无数据空布局
        mEmptyLayout = mView.findViewById(R.id.empty_layout);
        mEmptyImgV = mView.findViewById(R.id.empty_imageview);
        mEmptyTextV = mView.findViewById(R.id.empty_textview);

        //系统错误布局
        mSystemErrorLayout = mView.findViewById(R.id.sytem_error_layout);
        mSystemErrorImgV = mView.findViewById(R.id.system_error_imageview);
        mSystemErrorTextV = mView.findViewById(R.id.system_error_textview);
        mSystemErrorTryAgainBt = mView.findViewById(R.id.sys_try_again);

        //网络错误布局
        mNetworkErrorLayout = mView.findViewById(R.id.network_error_layout);
        mNetworkTryAgainBt = mView.findViewById(R.id.network_try_again);
        network_error_imageview = mView.findViewById(R.id.network_error_imageview);
    }

    /**
     * 设置各状态布局的背景类型
     * @param style 背景类型
     */
    public void setBackgroundStyle(BackgroundStyle style) {
        // A null style throws NullPointerException at this switch, and any value other than Gray
        // falls to the White branch.
        switch (style) {
            case Gray:
                // Both branches recolour all four panels but change the images of the empty and
                // error panels only; the loading ring image is left as it is.
                mLoaddingLayout.setBackgroundColor(getResources().getColor(R.color.color_ebecee));
                mEmptyLayout.setBackgroundColor(getResources().getColor(R.color.color_ebecee));
                mEmptyImgV.setImageResource(R.mipmap.icon_error_nothing_bg_gray);
                mSystemErrorLayout.setBackgroundColor(getResources().getColor(R.color.color_ebecee));
                mSystemErrorImgV.setImageResource(R.mipmap.icon_error_system_bg_gray);
                mNetworkErrorLayout.setBackgroundColor(getResources().getColor(R.color.color_ebecee));
                network_error_imageview.setImageResource(R.mipmap.icon_error_net_bg_gray);
                break;
            case White:
            default:
                mLoaddingLayout.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                mEmptyLayout.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                mEmptyImgV.setImageResource(R.mipmap.icon_error_nothing_bg_white);
                mSystemErrorLayout.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                mSystemErrorImgV.setImageResource(R.mipmap.icon_error_system_bg_white);
                mNetworkErrorLayout.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                network_error_imageview.setImageResource(R.mipmap.icon_error_net_bg_white);
                break;
        }
    }

    /**
     * 显示圆环加载View，若已显示，则仅更新文本信息
     */
    public void showLoaddingLayout(String message){
        // Repeated calls are allowed: the panel stays visible, and the text changes only for a
        // non-null message, so passing null keeps the previous text.
        mLoaddingLayout.setVisibility(View.VISIBLE);
        if(null != message){
            mLoaddingTextV.setText(message);
        }
        mEmptyLayout.setVisibility(View.GONE);
        mSystemErrorLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        //开启圆环加载动画
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mLoadingImgV.startAnimation(operatingAnim);
    }

    /**
     * 显示空布局
     * @param defaultImageId -1代表：显示默认图片、否则显示自定义图片
     * @param somethingWrongMsg 空布局显示的文本
     */
    public void showEmptyLayout(String somethingWrongMsg, int defaultImageId){
        mLoaddingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // Unlike the loading message, this text is set even when it is null.
        mEmptyTextV.setText(somethingWrongMsg);
        // -1 keeps whatever image is already set, for example the one from setBackgroundStyle or a
        // custom id from an earlier call. Any other value is used as a drawable resource id, e.g.
        // passing R.mipmap.icon_error_nothing_bg_gray shows that image.
        if(-1 != defaultImageId){
            mEmptyImgV.setImageResource(defaultImageId);
        }
        mSystemErrorLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 显示系统错误布局
     * @param systemErrorTryAgainBtListener 系统错误时重试respone
     * @param defaultImageId -1代表：显示默认图片、否则显示自定义图片
     * @param systemErrorStr 系统错误文本
     */
    public void showSystemErrorLayout(String systemErrorStr, int defaultImageId, View.OnClickListener systemErrorTryAgainBtListener){
        mLoaddingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mSystemErrorLayout.setVisibility(View.VISIBLE);
        if(-1 != defaultImageId){
            mSystemErrorImgV.setImageResource(defaultImageId);
        }
        mSystemErrorTextV.setText(systemErrorStr);
        // Replaced on every call, so only the most recent listener reacts to the retry button;
        // passing null leaves the button with no action.
        mSystemErrorTryAgainBt.setOnClickListener(systemErrorTryAgainBtListener);
        mNetworkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误布局
     * @param netWorkConnectFailTryAgainBtListener 网络错误时重试respone
     */
    public void showNetworkErrorLayout(View.OnClickListener netWorkConnectFailTryAgainBtListener){
        mLoaddingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mSystemErrorLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.VISIBLE);
        // As with the system error panel, each call replaces the previous retry listener.
        mNetworkTryAgainBt.setOnClickListener(netWorkConnectFailTryAgainBtListener);
    }

    /**
     * 显示正确的数据，即 所有的错误提示布局都 GONE;
     * 此时请加载真正想加载的主布局
     */
    public void showContentLayout(){
        mLoaddingLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        mSystemErrorLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoaddingLayout(){
        // These hide methods change only their own panel, so hiding the current panel while
        // another is still VISIBLE leaves that other panel showing.
        mLoaddingLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyLayout(){
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏系统错误布局
     */
    public void hideSystemErrorLayout(){
        mSystemErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏网络错误布局
     */
    public void hideNetworkErrorLayout(){
        mNetworkErrorLayout.setVisibility(View.GONE);
    }
}
