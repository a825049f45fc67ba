/*
 * Shows the result screen at the end of a flow. onCreate reads a FinishedActivityParam from the
 * launch bundle and colours the header by its type. It then fills the titles, chooses between one
 * finish button and a pair of buttons, and fills up to three detail rows. onClick either posts a
 * FinishedActivityEvent for the director that launched the page or closes the page itself; it
 * posts only when the param says a listener exists for that button. A detail row marked as
 * unfoldable opens FinishedDetailActivity with its own FinishedDetailParam.
 */
package com.sellenex.base_business.finishActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_function.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 流程完成结果页
 */
public class FinishedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Launch data read once in onCreate and used again by onClick. onClick can only fire after
     * this is set, because every click listener is attached after the null check.
     */
    FinishedActivityParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finished);

        // The key "param" matches the one FinishedActivityDirector.startFrom writes; a missing
        // bundle or missing key leaves param null.
        Bundle bundle = getBundle();
        param = null;
        if (bundle != null){
            param = (FinishedActivityParam)bundle.getSerializable("param");
        }
        // Without a param the layout stays as inflated, with no texts set and no click listeners
        // attached.
        if (param == null){
            return;
        }

        RelativeLayout mRlTop = findViewById(R.id.rl_top);
        ImageView mIvTypeTop = findViewById(R.id.iv_type_top);
        // Any type other than failed or warning falls to the success look, including a null type
        // when the builder never set one.
        if (param.getmType() == FinishedActivityParam.FinishedType.failed){
            mRlTop.setBackgroundColor(getResources().getColor(R.color.color_57555c));
            mIvTypeTop.setBackground(getResources().getDrawable(R.mipmap.icon_finished_fail));
        }else if (param.getmType() == FinishedActivityParam.FinishedType.warning){
            mRlTop.setBackgroundColor(getResources().getColor(R.color.color_ffb21b));
            mIvTypeTop.setBackground(getResources().getDrawable(R.mipmap.icon_finished_warn));
        }else {
            mRlTop.setBackgroundColor(getResources().getColor(R.color.color_4568ff));
            mIvTypeTop.setBackground(getResources().getDrawable(R.mipmap.icon_finished_success));
        }

        LinearLayout mLlTwoBtn = findViewById(R.id.ll_two_btn);
        Button mBtnFinish = findViewById(R.id.btn_finish);
        TextView mTvMainTitle = findViewById(R.id.tv_main_title);
        TextView mTvSubTitle = findViewById(R.id.tv_sub_title);


        // Titles are set as given; FinishedActivityDirector passes them through from its builder
        // unchanged.
        mTvMainTitle.setText(param.getMainTitle());
        mTvSubTitle.setText(param.getSubTitle());

        //主按钮和副按钮标题都不为空时，隐藏完成按钮，显示两个按钮
        if (EmptyUtils.notEmpty(param.getMainBtnTitle()) &&
                EmptyUtils.notEmpty(param.getSubBtnTitle())){
            // Both button titles are non-empty here. The sub title goes on the left button and the
            // main title on the right, and onClick treats right_bt the same as btn_finish.
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mBtnFinish.setVisibility(View.GONE);
            Button mLeftBtn = findViewById(R.id.left_bt);
            Button mRightBtn = findViewById(R.id.right_bt);
            mLeftBtn.setText(param.getSubBtnTitle());
            mRightBtn.setText(param.getMainBtnTitle());
            mLeftBtn.setOnClickListener(this);
            mRightBtn.setOnClickListener(this);
        }else {
            // Only the single button shows, with the main title. The director replaces an empty
            // main title with a default label, so this button has text when launched through it. A
            // sub title given without a main title is not shown.
            mLlTwoBtn.setVisibility(View.GONE);
            mBtnFinish.setVisibility(View.VISIBLE);
            mBtnFinish.setText(param.getMainBtnTitle());
            mBtnFinish.setOnClickListener(this);
        }

        // Index 0, 1 and 2 map to layout_1, layout_2 and layout_3, and entries from index 3 on get
        // no row. Rows are made visible only here, so with one entry, for example, layout_2 and
        // layout_3 keep whatever visibility the layout gives them.
        if (EmptyUtils.notEmpty(param.getDetailParams())){
            for (int i = 0;i<param.getDetailParams().size();i++){
                FinishedActivityParam.FinishedDetailParam detail = param.getDetailParams().get(i);
                if (i == 0){
                    LinearLayout mLayout1 = (LinearLayout) findViewById(R.id.layout_1);
                    mLayout1.setVisibility(View.VISIBLE);
                    TextView mTvLeft1 = findViewById(R.id.tv_left_1);
                    TextView mTvRight1 = findViewById(R.id.tv_right_1);
                    ImageView mIv1 = findViewById(R.id.iv_arrow_1);
                    mTvLeft1.setText(detail.getLeftText());
                    mTvRight1.setText(detail.getRightText());
                    // Only an unfoldable row gets the arrow and a click listener, so tapping a
                    // plain row does nothing.
                    if (detail.isShouldUnfold()){
                        mLayout1.setOnClickListener(this);
                        mIv1.setVisibility(View.VISIBLE);
                    }
                }else if (i == 1){
                    LinearLayout mLayout2 = (LinearLayout) findViewById(R.id.layout_2);
                    mLayout2.setVisibility(View.VISIBLE);
                    ImageView mIv2 = findViewById(R.id.iv_arrow_2);
                    if (detail.isShouldUnfold()){
                        mLayout2.setOnClickListener(this);
                        mIv2.setVisibility(View.VISIBLE);
                    }
                    TextView mTvLeft2 = findViewById(R.id.tv_left_2);
                    TextView mTvRight2 = findViewById(R.id.tv_right_2);
                    mTvLeft2.setText(detail.getLeftText());
                    mTvRight2.setText(detail.getRightText());
                }else if (i == 2){
                    ImageView mIv3 = findViewById(R.id.iv_arrow_3);
                    LinearLayout mLayout3 = (LinearLayout) findViewById(R.id.layout_3);
                    mLayout3.setVisibility(View.VISIBLE);
                    if (detail.isShouldUnfold()){
                        mLayout3.setOnClickListener(this);
                        mIv3.setVisibility(View.VISIBLE);
                    }
                    TextView mTvLeft3 = findViewById(R.id.tv_left_3);
                    TextView mTvRight3 = findViewById(R.id.tv_right_3);
                    mTvLeft3.setText(detail.getLeftText());
                    mTvRight3.setText(detail.getRightText());
                }
            }
        }

    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // btn_finish and right_bt count as the main button and left_bt as the sub button. A
        // listener flag set on the param means the director's listener decides what happens next,
        // including whether the page closes. Without a listener the page finishes itself.
        int id = v.getId();
        if (id == R.id.btn_finish || id == R.id.right_bt){
            // The director sets this flag from whether a main listener was supplied. The event
            // carries true so the director can tell the main button apart from the sub button.
            if (param.isExsitMainBtnListener()){
                EventBus.getDefault().post(new FinishedActivityEvent(mContext,true));
            }else {
                finishActivity();
            }
        }else if (id == R.id.left_bt){
            if (param.isExsitSubBtnListener()){
                EventBus.getDefault().post(new FinishedActivityEvent(mContext,false));
            }else {
                finishActivity();
            }
        }else if (id == R.id.layout_1){
            // The size checks mirror onCreate's index mapping, so a row click only reads an index
            // the list actually has.
            if (EmptyUtils.notEmpty(param.getDetailParams())){
                gotoFinishedDetailActivity(param.getDetailParams().get(0));
            }
        }else if (id == R.id.layout_2){
            if (EmptyUtils.notEmpty(param.getDetailParams()) &&
                    param.getDetailParams().size() > 1){
                gotoFinishedDetailActivity(param.getDetailParams().get(1));
            }
        }else if (id == R.id.layout_3){
            if (EmptyUtils.notEmpty(param.getDetailParams()) &&
                    param.getDetailParams().size() > 2){
                gotoFinishedDetailActivity(param.getDetailParams().get(2));
            }
        }
    }

    /**
     * Opens the detail page for one row. The key must match the one
     * FinishedDetailActivity.initContentView reads, and a null row opens nothing.
     */
    private void gotoFinishedDetailActivity(FinishedActivityParam.FinishedDetailParam finishedDetailParam) {
        if (finishedDetailParam == null){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("mFinishedDetailParam",finishedDetailParam);
        startActivity(FinishedDetailActivity.class,bundle,false);
    }
}
