/*
 * Shows a list of lot numbers passed in through the launching bundle under key "data" and returns
 * the chosen one to the caller. A tap marks exactly one item selected and clears the rest, then
 * redraws the list. It then finishes at once, so choosing and returning happen in one step. An
 * empty list shows the empty state instead of the list.
 */
package com.sellenex.location_arrange_warehouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.location_arrange_warehouse.R;
import com.sellenex.location_arrange_warehouse.adapter.ChooseLotNumberAdapter;
import com.sellenex.location_arrange_warehouse.bean.LotNumberItemBean;

import java.util.ArrayList;

public class LocationChooseLotNumberActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;

    /**
     * The adapter shows this same list object and the result returns it, so the flags set on tap
     * are what the caller reads back.
     */
    private ArrayList<LotNumberItemBean> data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_location_choose_lot_number;
    }

    @Override
    protected void initContentView(View view) {

        Bundle bundle = getBundle();
        if (bundle != null) {
            data = (ArrayList<LotNumberItemBean>) bundle.getSerializable("data");
            // Returning here leaves the title unset and no adapter attached, so the empty layout
            // is the only content.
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
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                for (int i = 0; i < data.size(); i++) {
                    if (position == i) {
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                Intent i = new Intent();
                i.putExtra("data", data);
                // The caller must match result code 1023 to read the extra, which carries every
                // item with its flag, not only the tapped one.
                setResult(1023, i);
                finishActivity();
            }
        });
    }
}
