/*
 * Shows a list of LotBean entries handed in by the launching screen and returns the one the user
 * taps. initContentView reads the list from the bundle key "listData" and binds it to a
 * RecyclerView through QuickAdapter. Each row shows the lot number, and a tap puts that LotBean
 * under "item" in a result intent, sets RESULT_OK and closes the screen, so the starting activity
 * receives it in onActivityResult.
 */
package com.sellenex.whole_storage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.LotBean;

import java.util.ArrayList;

/**
 * 选择批次
 */
public class CustomMoveStorageChooseLotActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;

    /**
     * The adapter shows this very list, so it has to be read from the bundle before the adapter is
     * built.
     */
    private ArrayList<LotBean> listData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_list_activity;
    }

    @Override
    protected void initContentView(View rootView) {
        mRecyclerView = findViewById(R.id.recycler_view);
        listData = (ArrayList<LotBean>) getBundle().getSerializable("listData");
        ((TextView) findViewById(com.sellenex.base_business.R.id.title_text)).setText("选批次");

        // The platform's one-line row layout is used, which is why convert writes into
        // android.R.id.text1.
        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_1, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    class QuickAdapter extends BaseQuickAdapter<LotBean, BaseViewHolder> {

        public QuickAdapter(int layoutResId, ArrayList<LotBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LotBean item) {
            // A null lot number shows as empty text instead of reaching toString, which would
            // throw.
            baseViewHolder.setText(android.R.id.text1, item.getLOT_NO() == null ? "" : item.getLOT_NO().toString());
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("item", item);
                    // The target class plays no part in delivery: setResult hands this intent back
                    // to whichever activity started this one for a result.
                    Intent intent = new Intent(CustomMoveStorageChooseLotActivity.this, MoveTakeDownActivity.class);
                    intent.putExtras(mBundle);
                    setResult(RESULT_OK, intent);
                    // Finishing right after setResult delivers the choice; pressing back instead
                    // ends the screen with RESULT_CANCELED and no data.
                    finish();
                }
            });
        }
    }
}
