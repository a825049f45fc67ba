/*
 * Edits the list of employees allowed to work and hands the edited list back to the caller. The
 * list starts from the operatorList passed in, or empty when none is passed, and the adapter
 * shares it. Entering an employee code, by the add button or the keyboard action, posts
 * ExistsUser. A reply with code 0 clears the input and appends the returned employee. Each row's
 * image button removes that employee. The bottom button returns the whole list as listData in a
 * RESULT_OK intent and finishes.
 */
package com.sellenex.picking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.picking.R;
import com.sellenex.picking.bean.EmployeeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseOperatorActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;

    private Button button;
    private BottomOneItemView bottomOneItemView;

    private ArrayList<EmployeeInfo> listData;
    private QuickAdapter mAdapter;

    private EditText employeeCodeEditText;

    @Override
    protected int getContentLayoutId() {
        return R.layout.choose_operator_activity;
    }

    @Override
    protected void initContentView(View view) {
        button = findViewById(R.id.add_button);
        bottomOneItemView = findViewById(R.id.bottom_one_item_view);
        employeeCodeEditText = findViewById(R.id.employee_code);

        Bundle bundle = getBundle();
        // Starting from the passed-in operatorList means earlier choices show on screen and stay
        // in the returned list unless removed.
        if (bundle.getSerializable("operatorList") != null) {
            listData = (ArrayList<EmployeeInfo>) bundle.getSerializable("operatorList");
        } else {
            listData = new ArrayList<EmployeeInfo>();
        }

        mTitleText.setText("选择可以使用的人员");
        mRecyclerView = findViewById(R.id.recycler_view);

        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                // The whole current list is returned, including entries that came in through
                // operatorList.
                bundle.putSerializable("listData", listData);
                Intent intent = new Intent(ChooseOperatorActivity.this, PickingRuleDistributionActivity.class);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                ChooseOperatorActivity.this.finish();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> requestMap = new HashMap<>();
                // The text is sent as typed, and the server answers whether that user id exists.
                requestMap.put("USER_ID", employeeCodeEditText.getText().toString());
                httpPost("SwPickingNewAndroidWeb", "ExistsUser", requestMap, 0, true);

            }
        });

        employeeCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from a soft-keyboard action such as Done. Checking
                // ACTION_DOWN catches a hardware Enter once, so the request is not posted a second
                // time on the matching key-up.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    Map<String, Object> requestMap = new HashMap<>();
                    requestMap.put("USER_ID", employeeCodeEditText.getText().toString());
                    httpPost("SwPickingNewAndroidWeb", "ExistsUser", requestMap, 0, true);
                }
                // True is returned only for an Enter key event, which consumes it so the EditText
                // applies no default Enter handling; soft-keyboard actions return false and get
                // the default behaviour.
                boolean handled = false;
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        handled = true;
                    }
                }
                return handled;
            }
        });

        mAdapter = new QuickAdapter(R.layout.two_label_item, listData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected void onSucceed(String response, int source) {
        super.onSucceed(response, source);
        // Only source 0 is handled, and both ExistsUser posts use it.
        if (source == 0) {
            Type fraContextComnTypeResponseBean = new TypeToken<ResponseBean<EmployeeInfo>>() {
            }.getType();
            ResponseBean responseBean = mGson.fromJson(response, fraContextComnTypeResponseBean);
            // The input is cleared only on code 0; any other code leaves the typed text in place.
            if (responseBean.getCode() == 0) {
                employeeCodeEditText.setText("");
                // A code 0 reply with null data clears the field but adds nobody. Entries are not
                // checked for duplicates, so the same employee entered twice is listed twice.
                if (responseBean.getData() != null) {
                    ((ArrayList) listData).add(responseBean.getData());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    class QuickAdapter extends BaseQuickAdapter<EmployeeInfo, BaseViewHolder> {
        public QuickAdapter(int layoutResId, @Nullable ArrayList<EmployeeInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmployeeInfo item) {
            helper.setText(R.id.label1, item.getUSER_NAME());
            // getUSER_ID is turned into text with toString, so it must be non-null.
            helper.setText(R.id.label2, item.getUSER_ID().toString());
            // The shared row layout's image button is shown here and acts as the remove control
            // for this row.
            helper.setVisible(R.id.image_button, true);
            helper.getView(R.id.image_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove relies on EmployeeInfo.equals and deletes only the first matching
                    // entry; the adapter shares listData, so notifying redraws the list without
                    // that row.
                    listData.remove(item);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
