/*
 * Looks up a waybill or container entered in either of two code inputs. Finishing input in one
 * records the text in outsid and its kind in codeType. It then posts a details query with request
 * code 0 and a picking-area query with request code 1, and onSucceed fills the screen according to
 * which code replied. The three bottom buttons pass outsid and codeType to the detail, record and
 * location list screens. Until some input has been finished, each button shows a dialog instead.
 */
package com.sellenex.integrated_query.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.base_view.textView.AutoRowTextView;
import com.sellenex.base_view.textView.SingleRowTextView;
import com.sellenex.integrated_query.R;
import com.sellenex.integrated_query.bean.ContainerInfo;
import com.sellenex.integrated_query.bean.TaskPickingArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/IntegratedQuery/OrderContainerQueryActivity")
public class OrderContainerQueryActivity extends BaseScanCodeActivity  {

    private CodeInputView containerInputView;
    private CodeInputView codeInputView;
    private BottomThreeItemView bottomThreeItemView;
    /**
     * The last finished input from either view; it stays null until the first one.
     */
    private String outsid;
    /**
     * Either "container" or "code", showing which view set outsid; OrderQueryList uses it to pick
     * its endpoint.
     */
    private String codeType;
    private TextView mTitleText;


    @Override
    protected int getContentLayoutId() {

        return R.layout.order_container_query_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        containerInputView = (CodeInputView) findViewById(R.id.container_input_view);
        codeInputView = (CodeInputView) findViewById(R.id.code_input_view);
        bottomThreeItemView = (BottomThreeItemView)findViewById(R.id.bottom_three_item_view);
        mTitleText =(TextView) findViewById(com.sellenex.base_business.R.id.title_text);
        mTitleText.setText("运单容器查询");
        bottomThreeItemView.setLeftBtnTitle("明细");
        bottomThreeItemView.setMiddleBtnTitle("记录");
        bottomThreeItemView.setRightBtnTitle("库位");


        // All three handlers follow the same steps and differ only in the screen they open.
        bottomThreeItemView.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                Bundle bundle =new Bundle();
                // Only a null outsid is refused, so any finished input, even empty text, opens the
                // next screen.
                if(outsid==null)
                {
                    AlertDialog alertDialog2 = new AlertDialog.Builder(mContext)
                            .setTitle("系统提示：")
                            .setMessage("容器号和快递单号必须填一个")
                            .setNegativeButton("确定", null)
                            .create();
                    alertDialog2.show();
                }else
                {

                    bundle.putSerializable("outsid",outsid);
                    bundle.putSerializable("codeType",codeType);
                    startActivity(OrderQueryList.class,bundle,false);
                }


            }

            @Override
            public void onClickMiddleBtn() {
                Bundle bundle =new Bundle();
                if(outsid==null)
                {
                    AlertDialog alertDialog2 = new AlertDialog.Builder(mContext)
                            .setTitle("系统提示：")
                            .setMessage("容器号和快递单号必须填一个")
                            .setNegativeButton("确定", null)
                            .create();
                    alertDialog2.show();
                }else {
                    bundle.putSerializable("outsid",outsid);
                    bundle.putSerializable("codeType",codeType);
                    startActivity(OrderRecordList.class,bundle,false);
                }


            }

            @Override
            public void onClickRightBtn() {
                Bundle bundle =new Bundle();
                if(outsid==null)
                {
                    AlertDialog alertDialog2 = new AlertDialog.Builder(mContext)
                            .setTitle("系统提示：")
                            .setMessage("容器号和快递单号必须填一个")
                            .setNegativeButton("确定", null)
                            .create();
                    alertDialog2.show();

                }else
                {
                    bundle.putSerializable("outsid",outsid);
                    bundle.putSerializable("codeType",codeType);
                    startActivity(OrderLocationList.class,bundle,false);
                }


            }
        });

        // The container query is posted with the container text. The picking-area query uses the
        // waybill view's text, and runs only when that text is non-empty; otherwise the area line
        // is cleared.
        containerInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int inputSize) {
                outsid = inputText;
                codeType = "container";
                HashMap params = new HashMap();
                params.put("outsid",inputText);
                httpPost("SePackageWeb","QueryContainerInfo",params,0,false);
                if (codeInputView.getInputText()!=null&&!codeInputView.getInputText().equals(""))
                {
                    HashMap params2 = new HashMap();
                    params2.put("outsid",codeInputView.getInputText());
                    httpPost("SePackageWeb","GetTaskPickingAreaByOutSid",params2,1,false);
                }else
                {
                    AutoRowTextView pickup_area = (AutoRowTextView)findViewById(R.id.pick_up_area);
                    pickup_area.setCoreText("");
                }
                // The text is selected so that the next entry replaces it, and the soft keyboard
                // is hidden.
                containerInputView.getEt_code().selectAll();
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                systemService.hideSoftInputFromWindow(containerInputView.getEt_code().getWindowToken(), 0);
                return false;
            }
        });
        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String inputText, int inputSize) {
                // The same params map feeds both posts, so both queries get this view's text.
                // Unlike the container view, the picking-area query is always sent.
                outsid = inputText;
                codeType = "code";
                HashMap params = new HashMap();
                params.put("outsid",inputText);
                httpPost("SePackageWeb","QueryOutSidInfo",params,0,false);

                httpPost("SePackageWeb","GetTaskPickingAreaByOutSid",params,1,false);
                codeInputView.getEt_code().selectAll();
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                systemService.hideSoftInputFromWindow(containerInputView.getEt_code().getWindowToken(), 0);
                return false;
            }
        });

    }


    /**
     * There is no single input view; both are given by getCodeInputViews.
     */
    @Override
    protected CodeInputView getCodeInputView() {
        return null;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        // The container view comes first in the list, then the waybill view.
        List<CodeInputView> codeInputViews = new ArrayList<>();
        codeInputViews.add(containerInputView);
        codeInputViews.add(codeInputView);
       return codeInputViews;
    }

    /**
     * Both request-0 endpoints are parsed as a list of ContainerInfo, and only the first entry is
     * shown. A null parse, a non-zero code or an empty list leaves the fields showing the previous
     * result.
     */
    @Override
    protected void onSucceed(String content, int requestCode) {
        super.onSucceed(content, requestCode);
        AutoRowTextView pickup_area = (AutoRowTextView)findViewById(R.id.pick_up_area);
        if(requestCode==0) {
            ResponseBean<ArrayList<ContainerInfo>> rb = mGson.fromJson(content, new TypeToken<ResponseBean<ArrayList<ContainerInfo>>>() {
            }.getType());
            if(rb==null)
            {
                return;
            }
            if(rb.getCode()==0)
            {
                if(rb.getData().size()>0)
                {
                    System.out.println(rb);
                    ContainerInfo containerInfo =  rb.getData().get(0);
                    SingleRowTextView shop_name =(SingleRowTextView)findViewById(R.id.shop_name);
                    SingleRowTextView package_code =(SingleRowTextView)findViewById(R.id.package_code);
                    SingleRowTextView container_id =(SingleRowTextView)findViewById(R.id.container_id);
                    SingleRowTextView package_state =(SingleRowTextView)findViewById(R.id.package_state);
                    SingleRowTextView is_urgent =(SingleRowTextView)findViewById(R.id.is_urgent);
                    SingleRowTextView exception_state =(SingleRowTextView)findViewById(R.id.exception_state);
                    SingleRowTextView card_code = (SingleRowTextView)findViewById(R.id.card_code);
                    SingleRowTextView way_out = (SingleRowTextView)findViewById(R.id.way_out);
                    shop_name.setCoreText(containerInfo.getSHOP_NAME());
                    package_code.setCoreText(containerInfo.getPACKAGE_NO());
                    container_id.setCoreText(containerInfo.getCONTAINER_ID());
                    package_state.setCoreText(containerInfo.getPACKAGE_STATUS());
                    exception_state.setCoreText(containerInfo.getISSUE_STATUS());
                    card_code.setCoreText(containerInfo.getCARD_ID());
                    way_out.setCoreText(containerInfo.getEXIT_NUMBER());
                    // Only "1" shows the yes text; any other value shows no.
                    is_urgent.setCoreText( containerInfo.getIS_URGENT().equals("1")?"是":"否");
                }
            }
        }else if (requestCode==1)
        {
            // The area names are joined with commas, so areas "A" and "B" show as "A,B". A null
            // response, a non-zero code or an empty list gives an empty line, which clears the
            // last result.
            ResponseBean<ArrayList<TaskPickingArea>> rb = mGson.fromJson(content, new TypeToken<ResponseBean<ArrayList<TaskPickingArea>>>() {
            }.getType());
            List<String> areaNames = new ArrayList();
            if(rb!=null&&rb.getCode()== 0)
            {
                if(rb.getData().size()>0)
                {
                    for (TaskPickingArea t:rb.getData()) {
                        areaNames.add(t.getAREA_NAME());
                    }

                }
            }

            pickup_area.setCoreText(TextUtils.join(",", areaNames));


        }

    }

}
