/*
 * Collects filters for fetching move tasks to take down, then opens the task screen with the
 * result. On start it loads the allowed transfer types and the picking areas asynchronously. The
 * user picks an area and an owner through two chooser screens that report back through
 * onActivityResult, and a sort-mode spinner shows or hides an extra input row. On submit, a worker
 * thread builds a filter clause from areaId, ownerId and the sort mode and posts it synchronously.
 * In route mode it re-sorts the result from a nearby location, then passes the list to
 * MoveTaskDownShelvesSEQActivity. typeInfoList, areaListData, areaId and ownerId are shared by the
 * network callbacks, the choosers and the submit thread.
 */
package com.sellenex.whole_storage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseTitleActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.ThreadUtils;
import com.sellenex.base_view.CustomMaterialSpinner;
import com.sellenex.base_view.bottom.BottomOneItemView;
import com.sellenex.base_view.textView.SingleChooseTextView;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.AreaInfo;
import com.sellenex.whole_storage.bean.MoveTaskInfo;
import com.sellenex.whole_storage.bean.TypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/Transfer/FrmMoveTaskDownShelves")
public class MoveTakeDownActivity extends BaseTitleActivity {

    private SingleChooseTextView areaTextView, ownerTextView;
    private CustomMaterialSpinner typeSpinner, ascSpinner;
    private LinearLayout additionLinearLayout;
    private TextView labelTextView;
    private EditText inputEditText;
    private BottomOneItemView bottomOneItemView;
    /**
     * -1 means no owner is chosen; the submit path adds an owner filter only when the value is
     * above -1, and onActivityResult replaces it with the chooser's id.
     */
    private Long ownerId = -1L;
    /**
     * Holds two ids joined by ';' (parent area, then child area). It stays null until the area
     * list loads or the chooser returns; while null, submit matches only rows with no picking
     * area.
     */
    private String areaId;
    /**
     * typeIndex indexes typeInfoList and ascIndex is the sort-mode spinner position (0, 1 or 2);
     * the submit thread reads both.
     */
    private Integer typeIndex = 0, ascIndex = 0;
    /**
     * The type request fills this with a placeholder at index 0 followed by whitelisted types, in
     * step with the spinner's name list, so a spinner position maps to the same index here.
     */
    private List<TypeInfo> typeInfoList = new ArrayList<>();

    /**
     * Areas from the area request, handed whole to the area chooser as a serializable extra.
     */
    private ArrayList<AreaInfo> areaListData = new ArrayList<>();

    private MyAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.move_take_down_activity;
    }

    @Override
    protected void initContentView(View contentView) {
        TextView title = (TextView) findViewById(com.sellenex.base_business.R.id.title_text);
        title.setText("生成移库下架任务");

        areaTextView = findViewById(R.id.area_id);
        ownerTextView = findViewById(R.id.owner_id);
        ascSpinner = findViewById(R.id.asc_type);
        typeSpinner = findViewById(R.id.type_id);
        additionLinearLayout = (LinearLayout) findViewById(R.id.addition);
        labelTextView = (TextView) findViewById(R.id.addition_label);
        inputEditText = (EditText) findViewById(R.id.addition_content);
        bottomOneItemView = findViewById(R.id.bottom_item_view);

        // The adapter shares the typeInfoList reference, so entries added later in onSucceed are
        // visible to it.
        adapter = new MyAdapter(this, typeInfoList);

        areaTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(MoveTakeDownActivity.this, MoveTakeDownChooseAreaActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("areaListData", areaListData);
                intent.putExtras(bundle);
                // onActivityResult matches request code 0 to read areaId and areaName back.
                startActivityForResult(intent, 0);
            }
        });

        ownerTextView.setClickListener(new SingleChooseTextView.chooseClickListener() {
            @Override
            public void onChooseClickListener() {
                Intent intent = new Intent(MoveTakeDownActivity.this, MoveTakeDownChooseOwnerActivity.class);
                // onActivityResult matches request code 1 to read ownerId and ownerName back.
                startActivityForResult(intent, 1);
            }
        });

        ascSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position 0 sorts by location code and hides the extra row; 1 asks for a numeric
                // SKU count; 2 asks for a text location code used for route ordering.
                ascIndex = position;
                if (ascIndex > 0) {
                    additionLinearLayout.setVisibility(View.VISIBLE);

                    if (ascIndex == 1) {
                        labelTextView.setText("SKU数");
                        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    } else {
                        labelTextView.setText("附近库位码");
                        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                } else {
                    additionLinearLayout.setVisibility(View.GONE);
                }
            }
        });

        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // Choosing the entry whose id is 6 shows a warning and puts the spinner back on
                // the previous typeIndex, so this listener never stores that id.
                if (id == 6) {
                    showWaringDialog("该类型的功能尚未开通，请耐心等待");
                    typeSpinner.setSelectedIndex(typeIndex);
                } else {
                    typeIndex = (int) id;
                }


            }
        });


        bottomOneItemView.setOnBottomOneItemClickListener(new BottomOneItemView.OnBottomOneItemClickListener() {
            @Override
            public void onClick() {
                // In route mode the nearby location code is required before any request starts.
                if (ascIndex == 2) {
                    if (inputEditText.getText().toString().equals("")) {
                        showWaringDialog("请扫入附近库位码！");
                        return;
                    }
                }

                // httpPostSync blocks, so the whole submit runs on a new thread rather than the UI
                // thread.
                ThreadUtils.newThread(new Runnable() {
                    @Override
                    public void run() {
                        // skuNum stays 0 unless sort mode 1 parses a count from the input.
                        Long skuNum = 0L,taskIndex = 0L;

                        String Seq = "";
                        String orderBy = "";

                        if (areaId != null) {
                            // For example, areaId "12;34" gives parent 12, filtered on T3, and
                            // child 34, filtered on T. A value without exactly one ';' stops the
                            // submit with a warning.
                            String[] areaIds = areaId.split(";");

                            if (areaIds.length != 2) {
                                showWaringDialog("区域编号不正确！");
                                return;
                            }

                            Long fatherId = Long.valueOf(areaIds[0]);
                            Long sonId = Long.valueOf(areaIds[1]);

                            Seq += " AND T3.PICKING_AREA_UKID='" + fatherId + "'";
                            Seq += " AND T.PICKING_AREA_UKID='" + sonId + "'";

                        } else {
                            Seq += "";
                            // With no area selected, only rows whose picking area is null or 0
                            // match.
                            Seq += " AND NVL(T.PICKING_AREA_UKID,0) = 0";
                        }

                        if (ownerId > -1) {
                            Seq += " AND T1.OWNER_ID='" + String.valueOf(ownerId) + "'";
                        }

                        // Mode 0 appends its ORDER BY to strSEQ and leaves strOrder empty; mode 2
                        // appends no ORDER BY at all.
                        if (ascIndex == 0) {
                            Seq += " ORDER BY T.CREATE_DATE,T2.START_LOCATION_CODE";
                        }

                        if (ascIndex == 1) {
                            // orderBy copies Seq before the product-code ORDER BY is appended.
                            // strOrder therefore carries the same filters ordered by expiration
                            // date, location and product, while strSEQ ends with product-code
                            // ordering.
                            orderBy = Seq + " ORDER BY NVL(T4.EXPIRATION_DATE,TO_DATE('0001/01/01 00:00:00','YYYY-MM-DD HH24:MI:SS')),T2.START_LOCATION_CODE,T.PRODUCT_CODE";
                            Seq += " ORDER BY T.PRODUCT_CODE";

                            // An empty or non-numeric count stops the submit with a warning before
                            // anything is sent.
                            if (inputEditText.getText().length() == 0) {
                                showWaringDialog("请输入SKU数");
                                return;
                            }

                            try {
                                skuNum = Long.valueOf(inputEditText.getText().toString());
                            } catch (NumberFormatException e) {
                                showWaringDialog("请输入正确的SKU数");
                                return;
                            }
                        }

                        // If the type request has not returned, or returned no data, typeInfoList
                        // is empty and even index 0 fails this check.
                        if (typeIndex >= typeInfoList.size()) {
                            showWaringDialog("未获取到移库类型");
                            return;
                        }

                        String taskType = typeInfoList.get(typeIndex).getDEFINED_CODE();


                        HashMap map = new HashMap();
                        map.put("userID", CommonData.getInstance().getUserId());
                        // productCount is 0 in modes 0 and 2.
                        map.put("productCount", skuNum);
                        map.put("locationTransferType", "1");
                        map.put("strSEQ", Seq);
                        map.put("strOrder", orderBy);

                        String result = httpPostSync("SmLocationTransferWeb", "GetSmMoveTaskList", map);


                        ResponseBean<ArrayList<MoveTaskInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<MoveTaskInfo>>>() {
                        }.getType());
                        // A null or empty reply shows the no-data warning instead of opening the
                        // next screen.
                        if (responseBean.getData() != null && responseBean.getData().size() != 0) {

                            List<MoveTaskInfo> list = responseBean.getData();

                            if (ascIndex == 2) //按照拣选路径
                            {
                                // Route mode posts the fetched list together with the typed
                                // location code, and the returned order replaces list before it is
                                // passed on.
                                Map map1 = new HashMap();
                                map1.put("locationCode", inputEditText.getText());
                                map1.put("dt", list);
                                result = httpPostSync("PrReceiptShelvesWeb", "GetShelvesOrders", map1);

                                ResponseBean<ArrayList<MoveTaskInfo>> responseBean1 = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<MoveTaskInfo>>>() {
                                }.getType());

                                list = responseBean1.getData();
                            }

                            // The list goes to MoveTaskDownShelvesSEQActivity as a serializable
                            // extra under moveTaskInfoList.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("moveTaskInfoList", (ArrayList<MoveTaskInfo>) list);

                            if(taskType.equals("7")) {
                                startActivity(MoveTaskDownShelvesSEQActivity.class, bundle, false);
                            } else {
                                startActivity(MoveTaskDownShelvesSEQActivity.class, bundle, false);
                            }

                        } else {
                            showWaringDialog("没有需要移库的数据");
                        }
                    }
                });


            }
        });

        // Request code 0 loads the transfer-type definitions and code 1 loads the picking areas;
        // onSucceed routes each reply by that code.
        HashMap map = new HashMap();
        map.put("definedCodeType", "LocationTransferType");
        httpPost("SmLocationCheckWeb", "GetBaDefinedCodeListSort", map, 0, true);

        String stockId = CommonData.getInstance().getStockId();

        HashMap map2 = new HashMap();
        map2.put("userID", CommonData.getInstance().getUserId());
        map2.put("locationTransferType", "1");

        httpPost("SmLocationTransferWeb", "GetInOutPickingAreaUkidCount", map2, 1, true);

        // The positions of these three entries (0, 1 and 2) are the ascIndex values that the
        // listener and the submit path branch on.
        List<String> list = new ArrayList<>();
        list.add("库位码");
        list.add("商品条码");
        list.add("拣选路径");

        ascSpinner.setItems(list);


    }


    @Override
    protected void onSucceed(String result, int requestCode) {
        super.onSucceed(result, requestCode);

        if (requestCode == 0) {
            ResponseBean<ArrayList<TypeInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<TypeInfo>>>() {
            }.getType());

            List<String> nameList = new ArrayList<>();
            // The reply is used only when code is 0 and data is non-empty; otherwise the spinner
            // gets no items and typeInfoList stays empty.
            if (responseBean.getCode() == 0 && responseBean.getData().size() > 0) {
                List<String> list = new ArrayList<>();
                // Only types whose DEFINED_CODE is in this fixed set are offered.
                list.add("4");
                list.add("6");
                list.add("7");
                list.add("8");
                list.add("9");
                list.add("10");

                // A placeholder goes into both lists first, so spinner position k and typeInfoList
                // index k name the same type.
                nameList.add("请选择");

                TypeInfo item = new TypeInfo();
                item.setDEFINED_CODE("1");
                item.setDEFINED_NAME("请选择");
                typeInfoList.add(item);

                for (TypeInfo info : responseBean.getData()) {
                    if (list.contains(info.getDEFINED_CODE())) {
                        typeInfoList.add(info);
                        nameList.add(info.getDEFINED_NAME());
                    }
                }

                typeSpinner.setItems(nameList);
            }

        } else if (requestCode == 1) {

            ResponseBean<ArrayList<AreaInfo>> responseBean = mGson.fromJson(result, new TypeToken<ResponseBean<ArrayList<AreaInfo>>>() {
            }.getType());

            List<String> nameList = new ArrayList<>();
            if (responseBean.getCode() == 0 && responseBean.getData().size() > 0) {
                areaListData.addAll(responseBean.getData());
                // The first returned area is preselected, so areaId is set from its
                // PICKING_AREA_UKID without opening the chooser.
                areaId = responseBean.getData().get(0).getPICKING_AREA_UKID();
                areaTextView.setChooseText(responseBean.getData().get(0).getAREA_NAME());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both choosers return result code -1. data is null when a chooser closes without setting
        // a result, and the previous selection then stays.
        if (requestCode == 0) {
            if (data != null) {
                areaTextView.setChooseText(data.getStringExtra("areaName"));
                areaId = data.getStringExtra("areaId");
            }
        } else if (requestCode == 1) {
            if (data != null) {
                ownerTextView.setChooseText(data.getStringExtra("ownerName"));
                // The ownerId extra is parsed as a long; from then on submit adds the owner
                // filter.
                ownerId = Long.valueOf(data.getStringExtra("ownerId"));
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the finger lifts outside the focused EditText the soft keyboard is hidden; the
        // event still goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle. The comparisons are strict, so edges count as outside; a null or non-EditText
     * focus returns false.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else
                return true;
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A null token skips the call.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, 2);
        }
    }

    /**
     * Adapter over the shared typeInfoList in which item ids are positions. Each getView and
     * getDropDownView call inflates a new row showing DEFINED_NAME, using item_select for the
     * closed view and item_drop for the dropdown.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<TypeInfo> mList;

        public MyAdapter(Context mContext, List<TypeInfo> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            View v = LayoutInflater.from(mContext).inflate(R.layout.item_drop, null);

            if (v != null) {
                TextView tv = (TextView) v.findViewById(R.id.text1);
                tv.setText(mList.get(position).getDEFINED_NAME());
            }

            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_select, null);

            if (v != null) {
                TextView tv = (TextView) v.findViewById(R.id.text1);
                tv.setText(mList.get(position).getDEFINED_NAME());
            }

            return v;
        }
    }


}
