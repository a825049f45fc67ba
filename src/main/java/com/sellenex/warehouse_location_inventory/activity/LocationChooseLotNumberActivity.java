/*
 * Shows a list of lots passed in under the bundle key "data" and lets the user pick one. A tap
 * marks that lot selected and clears the flag on all others. It then returns the whole list with
 * result code 1028 and closes, so the caller finds the choice by each lot's isSelect flag. An
 * empty list shows the empty layout instead of the list.
 */
package com.sellenex.warehouse_location_inventory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.warehouse_location_inventory.R;
import com.sellenex.warehouse_location_inventory.adapter.ChooseLotNumberAdapter;
import com.sellenex.warehouse_location_inventory.bean.LotNumberItemBean;

import java.util.ArrayList;

/**
 *  选择批次
 */

public class LocationChooseLotNumberActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    /**
     * The list the adapter is built from; the click handler edits the same item objects and sends
     * the list back.
     */
    private ArrayList<LotNumberItemBean> data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_location_choose_lot_number;
    }

    @Override
    protected void initContentView(View content) {
        Bundle bundle = getBundle();
        if (bundle != null) {
            data = (ArrayList<LotNumberItemBean>) bundle.getSerializable("data");
            // Returning here skips the title and the list setup, so for an empty list no adapter
            // or click handler is ever created.
            if (EmptyUtils.isEmpty(data)) {
                mStateLayout.showEmptyLayout("", 0);
                return;
            }
        }
        mTitleText.setText("选批次");
        recyclerView = findViewById(R.id.recycler_view);

        ChooseLotNumberAdapter adapter = new ChooseLotNumberAdapter(R.layout.layout_choose_lot_number_item, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Single choice: tapping position 1 of three lots leaves the flags false, true,
                // false, whatever was selected before.
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The full list goes back, not just the chosen lot; LotNumberItemBean being
                // Serializable lets the list ride in the Intent.
                intent.putExtra("data", data);
                setResult(1028, intent);
                finishActivity();

            }
        });
    }
}
