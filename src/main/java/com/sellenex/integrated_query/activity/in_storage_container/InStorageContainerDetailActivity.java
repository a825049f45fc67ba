/*
 * Lists the items of one inbound container. The list comes in the launching bundle under "data",
 * which the scan screen fills with the server's container rows. The header shows the container id
 * of the first row, and the whole list is handed to the product adapter.
 */
package com.sellenex.integrated_query.activity.in_storage_container;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.adapter.InStorageContainerQueryProductAdapter;
import com.sellenex.integrated_query.bean.InStorageContainerQueryContainerItemBean;

import java.util.ArrayList;

public class InStorageContainerDetailActivity extends BaseTitleActivity {

    private TextView tvContainerCode;
    private RecyclerView recyclerView;
    private InStorageContainerQueryProductAdapter adapter;
    private ArrayList<InStorageContainerQueryContainerItemBean> data;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_in_storage_container_detail;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("入库容器查询");

        Bundle bundle = getBundle();
        if(bundle != null){
            // The unchecked cast relies on the sender putting an ArrayList of container items
            // under "data"; a missing bundle leaves data null.
            data = (ArrayList<InStorageContainerQueryContainerItemBean>)bundle.getSerializable("data");
        }

        tvContainerCode = view.findViewById(R.id.tv_container_code);
        // Needs at least one row; the scan screen opens this screen only when the returned list is
        // not empty.
        tvContainerCode.setText("容器号：" + data.get(0).getCONTAINER_ID());

        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new InStorageContainerQueryProductAdapter(R.layout.layout_in_storage_container_product_item, data);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }
}
