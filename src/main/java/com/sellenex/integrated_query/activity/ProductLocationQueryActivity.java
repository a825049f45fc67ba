/*
 * Collects the criteria for a product or location stock lookup and opens the matching detail
 * screen. Owner and quality are picked on separate screens and come back through onActivityResult,
 * with request 0 for owner and 1 for quality. Finishing input in the product field opens the
 * product detail screen. Finishing input in the location field opens the location detail screen.
 * Each one gets a bundle with the input, owner id, quality id and zero-stock switch state.
 */
package com.sellenex.integrated_query.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.integrated_query.R;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Query/FrmLocationProduct")
public class ProductLocationQueryActivity extends BaseScanCodeActivity {
    private SingleChooseTextView ownerTextView;
    private SingleChooseTextView qualityTextView;
    private CodeInputView productCodeInputView,locationCodeInputView;
    private Switch zeroSwitch;
    /**
     * Stays null until an owner is picked; the product detail screen then uses the request without
     * an owner.
     */
    private String ownerId;
    /**
     * The default id pairs with the "良品" label set in initContentView, so a search without picking
     * a quality uses this value.
     */
    private String qualityId = "Q";
    @Override
    protected int getContentLayoutId() {
        return R.layout.product_location_query_activity;
    }

    @Override
    protected void initContentView(View view) {
        ownerTextView = findViewById(R.id.owner_id);
        qualityTextView = findViewById(R.id.quality_id);
        productCodeInputView = findViewById(R.id.product_code);
        locationCodeInputView = findViewById(R.id.location_code);
        zeroSwitch = findViewById(R.id.switch0);
        TextView tvTitle = findViewById(com.sellenex.base_business.R.id.title_text);
        tvTitle.setText("商品库位查询");
        qualityTextView.setChooseText("良品");
        ownerTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                 Intent intent = new Intent(ProductLocationQueryActivity.this, ProductLocationChooseOwnerActivity.class);
                 startActivityForResult(intent,0);
            }
        });

        qualityTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(ProductLocationQueryActivity.this, ProductLocationChooseQualityActivity.class);
                startActivityForResult(intent,1);
            }
        });
        productCodeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input, int textLength) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("productCode",input);
                bundle.putSerializable("ownerId",ownerId);
                bundle.putSerializable("qualityId",qualityId);
                // Stored as a Serializable Boolean; the product detail screen reads it back with
                // getBoolean under the same key.
                bundle.putSerializable("ckZero",zeroSwitch.isChecked());
                startActivity(ProductLocationProductDetailActivity.class,bundle,false);
                return false;
            }
        });

        locationCodeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String input, int textLength) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("locationCode",input);
                bundle.putSerializable("ownerId",ownerId);
                bundle.putSerializable("qualityId",qualityId);
                bundle.putSerializable("ckZero",zeroSwitch.isChecked());
                startActivity(ProductLocationLocationDetailActivity.class,bundle,false);
                return false;
            }
        });
    }

    @Override
    protected CodeInputView getCodeInputView() {
        // Returns null; the two scan fields are supplied through getCodeInputViews instead.
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        List<CodeInputView> codeInputViewList = new ArrayList<>();
        // The location field is listed before the product field.
        codeInputViewList.add(locationCodeInputView);
        codeInputViewList.add(productCodeInputView);
        return codeInputViewList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without returning an intent leaves the current selection unchanged;
        // resultCode is not checked, so any returned intent is applied.
        if (data == null){
            return;
        }
        // Request codes 0 and 1 match the startActivityForResult calls in the two choose
        // listeners.
        if (requestCode == 0){
            ownerTextView.setChooseText(data.getStringExtra("ownerName"));
            ownerId = data.getStringExtra("ownerId");
        }else if (requestCode == 1){
            qualityTextView.setChooseText(data.getStringExtra("qualityName"));
            qualityId=data.getStringExtra("qualityId");
        }
    }
}
