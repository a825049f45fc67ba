/*
 * Builds a screen with a fixed title that holds a scan input, container and product text rows, a
 * two-button bottom bar and a list backed by PackingMoreAdapter. It registers a click listener on
 * the bar and an input listener on the scan field. No network request is made and no data is
 * loaded.
 */
package com.sellenex.single_packing.activity.single_product_packing;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.bottom.BottomTwoItemView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.single_packing.R;
import com.sellenex.single_packing.adapter.PackingMoreAdapter;

public class PackingMoreSubmitActivity extends BaseTitleActivity {
    private CodeInputView etScanCode;
    private SingleRowTextView tvContainerCode;
    private SingleRowTextView tvProductCode;
    private BottomTwoItemView bottomTwoItemView;
    private RecyclerView recyclerView;
    private PackingMoreAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_packing_more_submit;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("多料提报");
        etScanCode = contentView.findViewById(R.id.et_scan_code);
        tvContainerCode = contentView.findViewById(R.id.tv_container_code);
        tvProductCode = contentView.findViewById(R.id.tv_product_code);
        bottomTwoItemView = contentView.findViewById(R.id.bottom_two_item);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // Given null initial data, so the list starts with no rows.
        adapter = new PackingMoreAdapter(R.layout.layout_packing_more_item, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        bottomTwoItemView.setOnBottomTwoItemClickListener(new BottomTwoItemView.OnBottomTwoItemClickListener() {
            @Override
            public void onClickLeftBtn() {

            }

            @Override
            public void onClickRightBtn() {

            }
        });
        etScanCode.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String code, int length) {
                return false;
            }
        });
    }
}
