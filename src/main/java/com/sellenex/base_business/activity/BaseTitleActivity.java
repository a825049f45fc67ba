/*
 * Builds a base screen with a title bar (back, search, filter, sort and more buttons) above a
 * content area, plus a loading-state overlay. onCreate builds this frame and wires every title
 * button to one shared listener, which passes each click to an overridable hook. It then asks the
 * subclass for a layout id, inflates that layout into the content area and hands the result to
 * initContentView. Back presses, from both the system back key and the title back button, go
 * through isCustomBackAction: when it is set, onCustomBackAction runs instead of the default
 * close. It also offers a warning dialog that plays an error sound, and helpers that play pass and
 * error sounds.
 */
package com.sellenex.base_business.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.base_business.R;
import com.sellenex.base_business.utils.AudioPlayerHelper;
import com.sellenex.base_view.CustomDialog;

public abstract class BaseTitleActivity extends BaseActivity {

    protected TextView mTitleText;//标题

    ImageView mSearchBt;//放大镜(搜索)
    ImageView mFilterBt;//筛选按钮
    ImageView mSortBt;//排序按钮
    ImageView mMoreBt;//右上角更多按钮
    protected ImageView mBackBt;//左上角返回按钮

    RelativeLayout mContentContainer;//内容区域
    View mContentView;//承载的界面
    protected LoadingStateLayout mStateLayout;//状态加载界面

    /**
     * To take over back handling, a subclass must set this to true and also override
     * onCustomBackAction; setting only the flag leaves back presses doing nothing.
     */
    protected boolean isCustomBackAction = false;//是否自定义返回事件。默认是基类处理，关闭当前页面

    LayoutInflater mInflater;
    RelativeLayout mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_title);

        mTitleLayout = findViewById(R.id.base_title);

        mBackBt = findViewById(R.id.base_fragment_back_bt);
        mTitleText = findViewById(R.id.title_text);

        mSearchBt = findViewById(R.id.base_iv_search);
        mFilterBt = findViewById(R.id.base_iv_filter);
        mSortBt  = findViewById(R.id.base_iv_sort);
        mMoreBt = findViewById(R.id.base_iv_more);

        mContentContainer = findViewById(R.id.content_container);
        mStateLayout = findViewById(R.id.state_layout);

        mInflater = LayoutInflater.from(this);

        // A single listener instance serves all five buttons and tells them apart by reference in
        // onClick.
        OnTitleButtonClick clickListener = new OnTitleButtonClick();
        mSearchBt.setOnClickListener(clickListener);
        mFilterBt.setOnClickListener(clickListener);
        mSortBt.setOnClickListener(clickListener);
        mBackBt.setOnClickListener(clickListener);
        mMoreBt.setOnClickListener(clickListener);

        // A layout id of 0 means the subclass has no content layout; nothing is inflated and
        // initContentView is never called, so any fields a subclass sets there stay null.
        int layoutId = getContentLayoutId();
        if (0 != layoutId){
            //加载子界面的布局
            mContentView = mInflater.inflate(layoutId, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mContentContainer.addView(mContentView, params);

            // Runs last in onCreate, after the title views and mStateLayout are bound, so a
            // subclass may use them here.
            initContentView(mContentView);
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract void initContentView(View contentView);

    /**
     * Default no-op hooks: clicking a visible button whose hook is not overridden does nothing.
     */
    protected void searchClick(View v) {}
    protected void filterClick(View v) {}
    protected void sortClick(View v) {}
    protected void moreClick(View v) {}

    public void hideTitleLayout(){//隐藏标题
        mTitleLayout.setVisibility(View.GONE);
    }
    /**
     * true sets the button to GONE, so it takes no space; false sets it to VISIBLE. The other hide
     * methods below follow the same rule.
     */
    protected void hideSearchBtn(boolean hide) {
        if (hide) {
            mSearchBt.setVisibility(View.GONE);
        } else {
            mSearchBt.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFilterBtn(boolean hide) {
        if (hide) {
            mFilterBt.setVisibility(View.GONE);
        } else {
            mFilterBt.setVisibility(View.VISIBLE);
        }
    }

    protected void hideSortBtn(boolean hide) {
        if (hide) {
            mSortBt.setVisibility(View.GONE);
        } else {
            mSortBt.setVisibility(View.VISIBLE);
        }
    }

    protected void hideMoreBtn(boolean hide) {
        if (hide) {
            mMoreBt.setVisibility(View.GONE);
        } else {
            mMoreBt.setVisibility(View.VISIBLE);
        }
    }

    protected void hideBackBtn(boolean hide) {
        if (hide) {
            mBackBt.setVisibility(View.GONE);
        } else {
            mBackBt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Safe to call from a background thread because the sound and the dialog are posted to the UI
     * thread; the single confirm button only dismisses the dialog.
     */
    public void showWaringDialog(String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playWrongAudio();
                final CustomDialog customDialog = new CustomDialog(BaseTitleActivity.this);
                customDialog.createConfirmDialogNoTitle(content, false, new CustomDialog.onConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        customDialog.dismiss();
                    }
                }, "确定");
            }
        });
    }

    public void playRightAudio() {
        AudioPlayerHelper.playPassVoice(mContext);
    }

    public void playWrongAudio() {
        AudioPlayerHelper.playErrorVoice(mContext);
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen through the default handling unless the subclass
        // has set isCustomBackAction.
        if (!isCustomBackAction) {
            super.onBackPressed();
        } else {
            onCustomBackAction();
        }
    }

    protected void onCustomBackAction() {
        // The default body only logs an error when the flag is off; with the flag on and no
        // override, back presses are swallowed.
        if (!isCustomBackAction) {
            Log.e("Mizar Error", "若需使用onCustomBackAction方法，请设置属性isCustomBackAction = true！！！");
        }
    }

    class OnTitleButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == mSearchBt) {
                searchClick(v);
            } else if (v == mFilterBt) {
                filterClick(v);
            } else if (v == mSortBt) {
                sortClick(v);
            } else if (v == mMoreBt) {
                moreClick(v);
            }else if (v == mBackBt) {
                // Same choice as onBackPressed, but the default path here calls BaseActivity's
                // finishActivity() instead of super.onBackPressed().
                if (isCustomBackAction) {
                    onCustomBackAction();
                } else {
                    finishActivity();
                }
            }
        }
    }


}
