/*
 * Lists the unfolded entries of one detail row. The title bar shows the row's left text, and a
 * RecyclerView shows its FinishedDetailUnfoldBean entries through FinishedDetailAdapter. The row
 * arrives serialized under the key written by FinishedActivity.
 */
package com.sellenex.base_business.finishActivity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseTitleActivity;

/**
 * 流程完成结果页展开详情
 */
public class FinishedDetailActivity extends BaseTitleActivity{
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_finished_detail;
    }

    @Override
    protected void initContentView(View contentView) {
        Bundle mBundle = getBundle();
        // Without that entry nothing is bound, and the page keeps its empty layout.
        if (mBundle.getSerializable("mFinishedDetailParam") != null){
            FinishedActivityParam.FinishedDetailParam mFinishedDetailParam = (FinishedActivityParam.FinishedDetailParam)mBundle.getSerializable("mFinishedDetailParam");
            mTitleText.setText(mFinishedDetailParam.getLeftText());

            RecyclerView mRvList = findViewById(R.id.rv_list);
            FinishedDetailAdapter mFinishedDetailAdapter = new FinishedDetailAdapter(R.layout.layout_single_row_left_right_adapter,
                    mFinishedDetailParam.getUnfoldBeans());
            mRvList.setLayoutManager(new LinearLayoutManager(mContext));
            mRvList.setAdapter(mFinishedDetailAdapter);
        }

    }
}
