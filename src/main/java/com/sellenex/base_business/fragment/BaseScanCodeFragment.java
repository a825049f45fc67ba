/*
 * Feeds scanned codes into CodeInputView fields, either from the camera capture screen or from
 * BleScanCodeEvent posts on EventBus. Subclasses supply the fields through getCodeInputView or
 * getCodeInputViews. onStart collects them and gives each a scan-button listener, which records
 * the clicked field, requests camera permission and opens BaseCaptureActivity for a result.
 * onActivityResult writes the returned SCAN_RESULT into the recorded field, while event codes are
 * taken only between onResume and onPause. showWaringDialog blocks input on every field, plays an
 * error sound and shows a confirm dialog that enables the fields again.
 */
package com.sellenex.base_business.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sellenex.base_business.activity.BaseCaptureActivity;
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
 * 含有CodeInputView的Fragment，统一处理点击了扫描按钮的事件和监听扫描枪扫描
 */

public abstract class BaseScanCodeFragment extends BaseFragment {
    /**
     * 指定单个CodeInputView
     *
     * @return CodeInputView
     */
    protected abstract CodeInputView getCodeInputView();

    /**
     * The list of fields; it is used only when getCodeInputView returns null.
     */
    protected abstract List<CodeInputView> getCodeInputViews();

    /**
     * Marks capture results in onActivityResult; results carrying any other request code are
     * ignored here.
     */
    private static final int kCaptureRequestCode = 0x1C7A;
    /**
     * 包含的CodeInputView
     */
    private List<CodeInputView> codeInputViewList;
    /**
     * 最近一次点击的CodeInputView
     */
    private CodeInputView clickedCodeInputView;

    /**
     * 当前Fragement是否正在显示
     */
    private boolean isVisible ;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registers for BleScanCodeEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mActivity must be set here; the keep-screen-on flag is applied to the host window.
        // 保持屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 获取所有的子 CodeInputView
     */
    private void getSubCodeInputViewList() {
        // Runs only while the list is null or empty, so each onStart retries until fields are
        // found; onDestroyView clears the list, so a recreated view gets fresh listeners.
        if (EmptyUtils.isEmpty(codeInputViewList)) {
            codeInputViewList = getCodeInputViews();

            // A non-null single view wins: the list from getCodeInputViews is replaced by a new
            // list holding only that view.
            if (getCodeInputView() != null) {
                codeInputViewList = new ArrayList<>();
                codeInputViewList.add(getCodeInputView());
            }

            // Also called when no fields were found; addScanListener then does nothing.
            addScanListener();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getSubCodeInputViewList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its input views listed again in onStart.
        codeInputViewList = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible gates codes from events: it is true only between onResume and onPause.
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    private void addScanListener() {
        if (EmptyUtils.notEmpty(codeInputViewList)) {
            for (final CodeInputView inputView : codeInputViewList) {
                inputView.setOnScanButtonClickListener(new CodeInputView.OnCodeInputScanButtonClickListener() {
                    @Override
                    public void onClickScanButton() {
                        // Remembered so the result from the capture screen lands in the field
                        // whose button was pressed.
                        clickedCodeInputView = inputView;
                        PermissionUtils.requestPermission(mActivity, new PermissionUtils.PermissionActionListener() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(mActivity, BaseCaptureActivity.class);
                                // Fragment.startActivityForResult, so the result returns to this
                                // fragment's onActivityResult.
                                startActivityForResult(intent, kCaptureRequestCode);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four conditions must hold, so a cancelled scan or a result with no data leaves the
        // field unchanged.
        if (requestCode == kCaptureRequestCode && data != null && clickedCodeInputView != null && resultCode == Activity.RESULT_OK) {
            String scanResult = data.getStringExtra("SCAN_RESULT");
            LogUtils.showLog("onPause: " + this.getClass().getName() + scanResult);
            // 扫描二维码成功后需要做的事。
            clickedCodeInputView.finishScanInput(scanResult);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleScanCodeEvent(BleScanCodeEvent event) {

        String scanResult = event.getCode() ;

        if (isVisible) {
            if (EmptyUtils.notEmpty(codeInputViewList)) {
                LogUtils.showLog("当前 Fragement" +this.getClass().getName() + " code： " + scanResult + this.getClass().getName());

                // With one field, the code goes there whatever has focus. With several, only
                // fields whose edit text has focus receive it. For example, with two fields and
                // the second focused, only the second gets the code, and with none focused the
                // code is dropped.
                if (codeInputViewList.size() == 1) {
                    codeInputViewList.get(0).finishScanInput(scanResult);
                } else {
                    for (CodeInputView codeInputView : codeInputViewList) {
                        if (codeInputView.getEt_code().hasFocus()) {
                            codeInputView.finishScanInput(event.getCode());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示错误弹框
     *
     * @param content
     */
    public void showWaringDialog(final String content) {
        // Every field is blocked before the dialog appears. If the first field was already blocked
        // by an earlier warning, an error sound plays here as well as the one in
        // createWarningDialog.
        if (EmptyUtils.notEmpty(codeInputViewList)) {
            if (!codeInputViewList.get(0).isAllowInput()) {
                playWrongAudio();
            }

            for (CodeInputView inputView : codeInputViewList) {
                inputView.setAllowInput(false);
            }
        }
        // 不在主线程时切换到主线程创建弹框
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    createWarningDialog(content);
                }
            });
        } else {
            createWarningDialog(content);
        }
    }

    private void createWarningDialog(final String content) {
        playWrongAudio();
        final CustomDialog customDialog = new CustomDialog(mActivity);

        // Stays -1 when no field has focus, so confirming re-enables input without moving focus;
        // the loop keeps the last focused index. This checks the CodeInputView's own focus, not
        // its edit text.
        int inputIndex = -1;
        if (EmptyUtils.notEmpty(codeInputViewList)) {
            for (int i = 0; i < codeInputViewList.size(); i++) {
                if (codeInputViewList.get(i).hasFocus()) {
                    inputIndex = i;
                }
            }
        }
        final int finalInputIndex = inputIndex;

        customDialog.createConfirmDialogNoTitle(content, false, new CustomDialog.onConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                customDialog.dismiss();

                if (EmptyUtils.notEmpty(codeInputViewList)) {
                    // 恢复输入，原先获得焦点的框重新获得焦点
                    for (int i = 0; i < codeInputViewList.size(); i++) {
                        final CodeInputView codeInputView = codeInputViewList.get(i);
                        // Every field is enabled again, undoing the block applied in
                        // showWaringDialog, and only the field that had focus before takes it
                        // back.
                        codeInputView.setAllowInput(true);
                        if (finalInputIndex == i) {
                            codeInputView.becomeFocus();
                        }
                    }
                }
            }
        }, "确定");
    }

    /**
     * Sounds are played through the host activity, so they need the fragment to be attached.
     */
    public void playRightAudio() {
        AudioPlayerHelper.playPassVoice(mActivity);
    }

    public void playWrongAudio() {
        AudioPlayerHelper.playErrorVoice(mActivity);
    }

}
