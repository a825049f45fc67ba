/*
 * Lets the user enter a warehouse name and submit a request to join it. Text changes in the name
 * field enable the commit button only when the trimmed text is non-empty, and a click hides the
 * keyboard and sends the trimmed name under request id 10. onSucceed reads the reply's code: 0 and
 * 200078 open a dismiss-only dialog, with a fixed already-a-member message for 0 and the server
 * message for 200078, while any other code is toasted. Transport failures are toasted too.
 */
package com.sellenex.base_business.choose_stock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sellenex.base_business.R;
import com.sellenex.base_business.activity.BaseActivity;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_view.CustomDialog;
import com.sellenex.base_view.editText.CodeEditText;

import java.util.HashMap;

import org.json.JSONObject;

public class JoinNewStockApplyActivity extends BaseActivity {

    private CodeEditText et_stock_name;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_new_stock_apply);

        et_stock_name = findViewById(R.id.et_stock_name);
        et_stock_name.setOnTextChangeListener(new CodeEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String content) {
                // Whitespace-only input counts as empty, so typing "  " leaves the button
                // disabled.
                if (EmptyUtils.notEmpty(content.trim())) {
                    btn_commit.setEnabled(true);
                }else{
                    btn_commit.setEnabled(false);
                }
            }
        });

        btn_commit = findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard(et_stock_name);
                // The trimmed text is sent as the stock name.
                sendCommitJoinNewStockApplyRequest(et_stock_name.getText().toString().trim());
            }
        });

    }


    private void sendCommitJoinNewStockApplyRequest(String stockName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("stockName", stockName);

        // Id 10 is the value onSucceed checks before reading the reply.
        httpRequest("login.changeStock", map, 10, true);
    }

    @Override
    protected void onSucceed(String result, int request_id, HashMap<String, Object> hashMap) {
        super.onSucceed(result, request_id, hashMap);

        if(request_id == 10){
            try {
               // Only code and msg are read, so the reply is parsed as plain JSON; optInt yields 0
               // when code is absent, so such a reply is handled like code 0.
               JSONObject jsonObject = new JSONObject(result);
               int code = jsonObject.optInt("code");
               boolean abnormal = false;
               String msg = "";
               switch (code) {
                   case 0:
                       abnormal = true;
                       msg = "你已在此仓库中，无需重复加入";
                       break;
                   case 200078:
                       abnormal = true;
                       msg = jsonObject.optString("msg");
                       break;
                   default:
                       msg = jsonObject.optString("msg");
                       break;
               }
               // abnormal chooses a blocking dialog over a transient toast.
               if(abnormal){
                   final CustomDialog dialog = new CustomDialog(mContext);
                   dialog.createConfirmDialogNoTitle(msg, false, new CustomDialog.onConfirmClickListener() {
                       @Override
                       public void onConfirmClick() {
                           dialog.dismiss();
                       }
                   }, "我知道了");
               }else{
                   toast(msg);
               }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    protected void onFailed(String msg, int request_id) {
        super.onFailed(msg, request_id);
        // The failure message is shown after the base class has handled the failure.
        toast(msg);
    }
}
