/*
 * Base screen for pages with barcode inputs: it inflates the subclass layout into a shared title
 * frame and links each CodeInputView to two scan sources. One source is the camera, where a view's
 * scan button asks for CAMERA permission, opens BaseCaptureActivity and writes the result back
 * into that view in onActivityResult. The other is hardware scans arriving as BleScanCodeEvent on
 * EventBus, routed to the sole input or to the focused one while this screen is in front. OK and
 * warning dialogs play a sound, lock all inputs until confirmed, then restore focus.
 */
package com.sellenex.base_business.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.sellenex.base_business.R;
import com.sellenex.base_business.event.BleScanCodeEvent;
import com.sellenex.base_business.utils.AudioPlayerHelper;
import com.sellenex.base_business.utils.PermissionUtils;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.LogUtils;
import com.sellenex.base_view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带扫码功能的基础界面
 */
public abstract class BaseScanCodeActivity extends BaseActivity {

    /**
     * Request code that ties onActivityResult back to the capture screen started from a scan
     * button.
     */
    private static final int kCaptureRequestCode = 7289;

    protected ImageView mBackBt; // 标题栏左侧返回按钮
    protected TextView mTitleText; // 标题

    RelativeLayout mTitleLayout, mContentContainer;
    protected LoadingStateLayout mStateLayout;

    // 内容界面
    View mContentView;
    LayoutInflater mInflater;

    /**
     * 自定义返回键功能
     * 需要在Activity子类中将此变量设置为true
     * 并且以下方法不需要重写
     * 此时返回键点击事件，和标题栏左侧按钮点击事件 将执行 onCustomBackAction 方法
     */
    protected boolean isCustomBackAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature was requested above, so setting the content view now keeps Android's
        // required order.
        setContentView(R.layout.activity_base_title);

        mTitleLayout = (RelativeLayout) findViewById(R.id.base_title);
        mBackBt = (ImageView) findViewById(R.id.base_fragment_back_bt);
        mTitleText = (TextView) findViewById(R.id.title_text);

        mContentContainer = (RelativeLayout) findViewById(R.id.content_container);
        mStateLayout = (LoadingStateLayout) findViewById(R.id.state_layout);

        mInflater = LayoutInflater.from(this);

        OnTitleButtonClick onTitleButtonClick = new OnTitleButtonClick();
        mBackBt.setOnClickListener(onTitleButtonClick);

        // A layout id of 0 means the subclass supplies no content, so neither inflation nor
        // initContentView runs.
        int contentLayoutId = getContentLayoutId();
        if (contentLayoutId != 0) {
            // Inflated with no parent, so explicit MATCH_PARENT params are given when it is added
            // to the container.
            mContentView = mInflater.inflate(contentLayoutId, null);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            mContentContainer.addView(mContentView, lp);
            initContentView(mContentView);
        }
        // Registration is undone by BaseActivity.onDestroy.
        EventBus.getDefault().register(this);
        // Runs after initContentView so subclasses can return views they found there. A non-empty
        // list wins; otherwise the single view is wrapped in a list, and if both are absent the
        // list stays empty or null and no scan buttons are wired.
        codeInputViewList = getCodeInputViews();
        if (EmptyUtils.isEmpty(codeInputViewList)) {
            if (getCodeInputView() != null) {
                codeInputViewList = new ArrayList<>();
                codeInputViewList.add(getCodeInputView());
            }
        }
        addScanListener();
        // Keeps the screen on while the page is open, which suits repeated scanning.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * True only between onResume and onPause, and used to keep hidden activities from taking
     * hardware scans.
     */
    private boolean isVisible;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.showLog("onResume: "+getClass().getName());
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.showLog("onPause: "+getClass().getName());
        isVisible = false;
    }

    /**
     * 隐藏标题栏back图标
     *
     * @param isHide
     */
    protected void hideBackBtn(boolean isHide) {
        if (isHide) {
            mBackBt.setVisibility(View.GONE);
        } else {
            mBackBt.setVisibility(View.VISIBLE);
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract void initContentView(View contentView);

    /**
     * Handles only the title back button; with isCustomBackAction set it takes the same route as
     * the system back key.
     */
    class OnTitleButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v == mBackBt) {
                if (isCustomBackAction) {
                    onCustomBackAction();
                } else {
                    finishActivity();
                }
            }
        }
    }

    /**
     * 获取输入框控件
     **/
    protected abstract CodeInputView getCodeInputView();

    protected abstract List<CodeInputView> getCodeInputViews();

    /**
     * Set once in onCreate from getCodeInputViews or getCodeInputView; every scan and dialog
     * method below reads it.
     */
    private List<CodeInputView> codeInputViewList;

    /**
     * 设置输入框扫码监听
     */
    private void addScanListener() {
        // Each input gets its own listener that records which view was tapped, so the camera
        // result returns to that view.
        if (EmptyUtils.notEmpty(codeInputViewList)) {

            for (CodeInputView inputView : codeInputViewList) {

                inputView.setOnScanButtonClickListener(new CodeInputView.OnCodeInputScanButtonClickListener() {
                    @Override
                    public void onClickScanButton() {
                        clickedCodeInputView = inputView;
                        //正常扫码
                        PermissionUtils.requestPermission(mContext, new PermissionUtils.PermissionActionListener() {

                            // Runs after CAMERA permission is granted and opens the capture screen
                            // with kCaptureRequestCode.
                            @Override
                            public void onGranted() {
                                // 权限申请通过后，调用指定扫码界面
                                startActivityForResult(new Intent(mContext, BaseCaptureActivity.class), kCaptureRequestCode);
                            }

                            @Override
                            public boolean onCustomDenied() {
                                return false;
                            }
                        }, Manifest.permission.CAMERA);

                    }
                });

            }

        }
    }

    /**
     * 前台扫码获取
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for this request code, with data present and a view recorded
        // from a scan button tap; a cancelled scan, which is not RESULT_OK, leaves the input
        // untouched.
        if (requestCode == kCaptureRequestCode && data != null && clickedCodeInputView != null) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("SCAN_RESULT");
                clickedCodeInputView.finishScanInput(result);
            }
        }
    }

    private CodeInputView clickedCodeInputView;

    /**
     * 扫码获取
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleScanCodeEvent(BleScanCodeEvent event) {

        String scanCode = event.getCode();
        // All registered activities receive the event, so the visibility check lets only the
        // foreground one act on it.
        if (!isVisible) return;
        if (!EmptyUtils.notEmpty(codeInputViewList)) return;
        LogUtils.showLog("当前Acttivity:" + getLocalClassName() + "scanCode: " + scanCode);
        // A single input takes the code whether focused or not. With several, only those whose
        // text field has focus get it, so a scan with no focused field is dropped.
        if (codeInputViewList.size() == 1) {
            codeInputViewList.get(0).finishScanInput(scanCode);
        } else {
            for (CodeInputView inputView : codeInputViewList) {
                if (inputView.getEt_code().hasFocus()) {
                    inputView.finishScanInput(event.getCode());
                }
            }
        }

    }

    /**
     * 显示请求成功提示框
     */
    public void showOKDialog(final String content) {
        // The first input's allow flag serves as the lock for the whole list. If it is already
        // off, a dialog is open, so only the sound plays and no second dialog appears.
        if (EmptyUtils.notEmpty(codeInputViewList)) {
            CodeInputView codeInputView = codeInputViewList.get(0);
            if (!codeInputView.isAllowInput()) {
                playRightAudio();
                return;
            } else {
                for (CodeInputView inputView : codeInputViewList) {
                    inputView.setAllowInput(false);
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playRightAudio();
                // Remembers the focused input, or -1 if none; when several report focus, the last
                // one wins.
                int focusIndex = -1;
                if (EmptyUtils.notEmpty(codeInputViewList)) {
                    for (int i = 0; i < codeInputViewList.size(); i++) {
                        CodeInputView codeInputView = codeInputViewList.get(i);
                        if (codeInputView.hasFocus()) focusIndex = i;
                    }
                }
                CustomDialog customDialog = new CustomDialog(BaseScanCodeActivity.this);
                int finalFocusIndex = focusIndex;
                customDialog.createConfirmDialogNoTitle(
                        content, false,
                        new CustomDialog.onConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Confirming unlocks every input and gives focus back to the one
                                // that had it, so scanning resumes where it stopped.
                                customDialog.dismiss();
                                if (EmptyUtils.notEmpty(codeInputViewList)) {
                                    for (int i = 0; i < codeInputViewList.size(); i++) {
                                        CodeInputView codeInputView = codeInputViewList.get(i);
                                        codeInputView.setAllowInput(true);
                                        if (finalFocusIndex == i) {
                                            codeInputView.becomeFocus();
                                        }
                                    }
                                }
                            }
                        }, "确定");
            }
        });
    }

    /**
     * 显示警告、失败弹出框
     *
     * @param content
     */
    public void showWaringDialog(final String content) {

        // Same locking and focus restore as showOKDialog, but with the error sound.
        if (EmptyUtils.notEmpty(codeInputViewList)) {
            CodeInputView codeInputView = codeInputViewList.get(0);
            if (!codeInputView.isAllowInput()) {
                playWrongAudio();
                return;
            } else {
                for (CodeInputView inputView : codeInputViewList) {
                    inputView.setAllowInput(false);
                }
            }
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playWrongAudio();

                int focusIndex = -1;
                if (EmptyUtils.notEmpty(codeInputViewList)) {
                    for (int i = 0; i < codeInputViewList.size(); i++) {
                        CodeInputView codeInputView = codeInputViewList.get(i);
                        if (codeInputView.hasFocus()) focusIndex = i;
                    }
                }
                CustomDialog customDialog = new CustomDialog(BaseScanCodeActivity.this);
                int finalFocusIndex = focusIndex;
                customDialog.createConfirmDialogNoTitle(
                        content, false,
                        new CustomDialog.onConfirmClickListener() {
                            @Override
                            public void onConfirmClick() {
                                customDialog.dismiss();
                                if (EmptyUtils.notEmpty(codeInputViewList)) {
                                    for (int i = 0; i < codeInputViewList.size(); i++) {
                                        CodeInputView codeInputView = codeInputViewList.get(i);
                                        codeInputView.setAllowInput(true);
                                        if (finalFocusIndex == i) {
                                            codeInputView.becomeFocus();
                                        }
                                    }
                                }
                            }
                        }, "确定");
            }
        });


    }


    /**
     * 播放正确声音
     */
    public void playRightAudio() {
        // Both sound helpers play from mContext, so they need the activity not yet destroyed.
        AudioPlayerHelper.playPassVoice(mContext);
    }

    /**
     * 播放错误声音
     */
    public void playWrongAudio() {
        AudioPlayerHelper.playErrorVoice(mContext);
    }

    @Override
    public void onBackPressed() {
        // With the flag off, back behaves normally; with it on, onCustomBackAction runs instead.
        if (!isCustomBackAction) {
            super.onBackPressed();
            return;
        }
        onCustomBackAction();
    }

    /**
     * 点击返回
     * 自定义返回键功能的时候，执行此方法
     * 需要在Activity子类中将变量 {@linkplain #isCustomBackAction} 设置为true
     * 实现此方法时，请注意不要执行{@linkplain #onBackPressed()}方法，
     * 否则会闪退
     */
    protected void onCustomBackAction() {
        // The base version only logs when the flag is off and does nothing when it is on, so a
        // subclass that sets the flag must override this to get any back behaviour.
        if (!isCustomBackAction) {
            Log.e("Mizar Error", "若需使用onCustomBackAction方法，请设置属性isCustomBackAction = true ！！！");
            return;
        }
        //具体执行逻辑在子类重写实现
    }


}
