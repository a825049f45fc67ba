/*
 * Shows the picking areas handed over by MoveTakeDownActivity and returns the one tapped. The list
 * arrives as a serializable bundle extra and is bound to a single-line row adapter. A tap sends
 * the area's PICKING_AREA_UKID and AREA_NAME back as areaId and areaName with result code -1, then
 * finishes. It makes no network requests of its own.
 */
package com.sellenex.whole_storage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.AreaInfo;

import java.util.ArrayList;

public class MoveTakeDownChooseAreaActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;
    private ArrayList<AreaInfo> listData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_list_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        TextView title = (TextView) findViewById(com.sellenex.base_business.R.id.title_text);
        title.setText("选区域");

        listData = new ArrayList<>();
        // The list is read from the caller's areaListData extra and replaces the empty list
        // created just above.
        listData =  (ArrayList<AreaInfo>) getBundle().getSerializable("areaListData");

        mAdapter = new QuickAdapter(android.R.layout.simple_list_item_1, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onSucceed(String result, int requestCode) {
        // This only delegates to the base class, since this screen issues no requests.
        super.onSucceed(result, requestCode);
    }

    class QuickAdapter extends BaseQuickAdapter<AreaInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, @Nullable ArrayList<AreaInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert( BaseViewHolder helper, AreaInfo item) {

            helper.setText(android.R.id.text1, item.getAREA_NAME());

            // The listener is reattached on every bind, so a recycled row returns the area it
            // currently shows. The caller receives the Intent through onActivityResult, not as a
            // new launch.
            helper.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MoveTakeDownChooseAreaActivity.this,MoveTakeDownActivity.class);
                    intent.putExtra("areaId",item.getPICKING_AREA_UKID());
                    intent.putExtra("areaName",item.getAREA_NAME());
                    setResult(-1, intent);
                    finish();
                }
            });
        }
    }
}
