/*
 * Defines a screen reachable through the ARouter path on the class. It inflates its own layout,
 * sets the title text, and returns null to the scanning base class both for its single code input
 * view and for its list of such views.
 */
package com.sellenex.replenishment_picking.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.replenishment_picking.R;

import java.util.List;

/**
 * 用于： 补料拣选领取任务页面
 *
 */
@Route(path = "/ReplenishmentPicking/ReplenishmentPickingGetTaskActivity")
public class ReplenishmentPickingGetTaskActivity extends BaseScanCodeActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_replenishment_picking_get_task;
    }

    @Override
    protected void initContentView(View view) {
        mTitleText.setText("补料拣选");

    }

    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }
}
