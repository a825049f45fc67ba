/*
 * Shows the candidate products for a scanned code and reports which one the user taps. It reads a
 * ProductCodeChooseParamBean and the input code from its Bundle and lists the beans through
 * ProductCodeChooseAdapter. On a tap it posts a ProductCodeChooseEvent with that bean and then
 * finishes. If the screen is destroyed without a tap, onDestroy posts an event with a null bean,
 * so the waiting ProductCodeUtils still gets an answer and unregisters.
 */
package com.sellenex.base_business.product_code;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

public class ProductCodeChooseActivity extends BaseTitleActivity {

    private ProductCodeChooseParamBean chooseParamBean;

    /**
     * Set before finishing on a tap, so that onDestroy does not post a second, null event after
     * the real choice.
     */
    private boolean isFinishChoose = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_product_choose;
    }

    @Override
    protected void initContentView(View contentView) {
        mTitleText.setText("选择商品");
        Bundle bundle = getBundle();
        // Without the param bean nothing is set up and chooseParamBean stays null, so onDestroy
        // then posts no event at all.
        if (bundle.getSerializable("ProductCodeChooseParamBean") != null) {
            String inputCode = bundle.getString("inputProductCode");
            ((TextView)findViewById(R.id.tv_inputCode)).setText("商品条码: "+inputCode);

            chooseParamBean = (ProductCodeChooseParamBean) bundle.getSerializable("ProductCodeChooseParamBean");
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
            ProductCodeChooseAdapter mProductCodeChooseAdapter = new ProductCodeChooseAdapter(R.layout.layout_product_choose_adapter, chooseParamBean.getProductBeans());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(mProductCodeChooseAdapter);

            mProductCodeChooseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    isFinishChoose = true;
                    // position indexes the same list that was handed to the adapter, so it selects
                    // the tapped bean.
                    CutProductBean chooseBean = chooseParamBean.getProductBeans().get(position);
                    EventBus.getDefault().post(new ProductCodeChooseEvent(chooseBean));
                    finishActivity();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishChoose) {
            if (chooseParamBean != null) {
                // ProductCodeUtils reads a null bean as no product chosen and reports status -1.
                EventBus.getDefault().post(new ProductCodeChooseEvent(null));
            }
        }
    }
}
