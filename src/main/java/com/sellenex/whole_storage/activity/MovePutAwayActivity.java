/*
 * Runs the put-away step of a stock move: the user scans containers, each is checked with the
 * server and its pending transfer lines are loaded, and the collected lines are then passed to
 * PutAwayActivity. A scan triggers two chained requests, code 0 (IsExistsContainerID) and, only if
 * that returns true, code 1 (GetTransferUpListByContainerID); onSucceed tells them apart by
 * request code. containerList, containerIndex and totalTransfriInfoList are shared state that
 * reloadContainerIndex keeps in step by renumbering containers and copying each number into its
 * lines as STACK_SEQ. The bottom buttons sort the lines, delete the selected container, or open
 * PutAwayActivity, whose returned list replaces the local one.
 */
package com.sellenex.whole_storage.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.activity.BaseScanCodeActivity;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_business.view.CodeInputView;
import com.sellenex.base_view.bottom.BottomThreeItemView;
import com.sellenex.whole_storage.R;
import com.sellenex.whole_storage.bean.ContainerInfo;
import com.sellenex.whole_storage.bean.TransferInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/Transfer/MovePutAwayActivity")
public class MovePutAwayActivity extends BaseScanCodeActivity {

    private BottomThreeItemView threeItemBottom;
    private CodeInputView codeInputView;
    private RecyclerView mRecyclerView;
    private QuickAdapter mAdapter;

    /**
     * Scanned containers, newest first; the adapter shares this list object, so edits show after
     * notifyDataSetChanged.
     */
    private List<ContainerInfo> containerList = new ArrayList<>();

    /**
     * Container ID to its current 1-based line number, filled by reloadContainerIndex and read
     * back to set each line's STACK_SEQ.
     */
    private Map<String, Integer> containerIndex = new HashMap<>();

    /**
     * Transfer lines from every scanned container; this whole list is what PutAwayActivity
     * receives.
     */
    private List<TransferInfo> totalTransfriInfoList = new ArrayList<>();

    /**
     * ID of the last tapped container; selectView is its row, kept so its highlight can be cleared
     * on the next tap.
     */
    private String selectCode;
    private View selectView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.move_put_away_activity;
    }

    @Override
    protected void initContentView(View rootView) {
        threeItemBottom = findViewById(R.id.bottom_three_item_view);
        codeInputView = findViewById(R.id.container);
        mRecyclerView = findViewById(R.id.recycler_view);

        ((TextView) findViewById(com.sellenex.base_business.R.id.title_text)).setText("移库上架");

        codeInputView.setOnCodeInputListener(new CodeInputView.OnCodeInputListener() {
            @Override
            public boolean onFinishInput(String text, int viewId) {
                // The field is cleared and refocused before any check, so the next scan starts
                // empty whatever the outcome.
                codeInputView.clearText();
                codeInputView.becomeFocus();

                // A container already in the list is rejected here without any request.
                for(ContainerInfo containerInfo : containerList) {
                    if(containerInfo.getTRANSIT_CONTAINER_ID().equals(text)) {
                        showWaringDialog("该容器已经存在");
                        return false;
                    }
                }

                HashMap<String, Object> param = new HashMap<>();
                param.put("containerID", text);
                // Request code 0 marks the existence check; the scanned ID travels in param and is
                // read back from it in onSucceed.
                httpPost("PrReceiptPackingWeb", "IsExistsContainerID", param, 0,true);
                return false;
            }
        });

        threeItemBottom.setOnBottomThreeItemClickListener(new BottomThreeItemView.OnBottomThreeItemClickListener() {
            @Override
            public void onClickLeftBtn() {
                // entries without a start location go last
                Collections.sort(totalTransfriInfoList, new Comparator<TransferInfo>() {
                    @Override
                    public int compare(TransferInfo o1, TransferInfo o2) {
                        // Null start locations sort after all others, e.g. "B", null, "A" become
                        // "A", "B", null. Non-null codes compare as strings, so "A10" comes before
                        // "A2".
                        if (o1.getSTART_LOCATION_CODE() == null) {
                            return o2.getSTART_LOCATION_CODE() == null ? 0 : 1;
                        }
                        if (o2.getSTART_LOCATION_CODE() == null) {
                            return -1;
                        }
                        return o1.getSTART_LOCATION_CODE().compareTo(o2.getSTART_LOCATION_CODE());
                    }
                });
                // Only the transfer lines are reordered; container order and STACK_SEQ values stay
                // as they were.
                showOKDialog("码放排序成功！");
            }

            @Override
            public void onClickMiddleBtn() {
                if(selectCode == null) {
                    showWaringDialog("必须选择一个容器删除");
                }

                // The break ends the for-each right after the removal, since continuing after
                // remove would throw ConcurrentModificationException.
                for(ContainerInfo containerInfo : containerList) {
                    if(containerInfo.getTRANSIT_CONTAINER_ID().equals(selectCode)) {
                        containerList.remove(containerInfo);
                        break;
                    }
                }

                // Matching lines are gathered first and removed together for the same reason:
                // removing inside the loop would break the iterator.
                List<TransferInfo> removeList = new ArrayList<>();
                for(TransferInfo transferInfo : totalTransfriInfoList) {
                    if(transferInfo.getTRANSIT_CONTAINER_ID().equals(selectCode)) {
                        removeList.add(transferInfo);
                    }
                }
                totalTransfriInfoList.removeAll(removeList);

                // Renumbers the remaining containers so line numbers stay consecutive and lines
                // get matching STACK_SEQ values.
                reloadContainerIndex();
            }

            @Override
            public void onClickRightBtn() {
                if(totalTransfriInfoList == null || totalTransfriInfoList.size() == 0) {
                    showWaringDialog("没有待上架的数据");
                    return;
                }

                Intent intent = new Intent(MovePutAwayActivity.this, PutAwayActivity.class);
                Bundle mBundle = new Bundle();
                // The cast is needed because putSerializable takes a Serializable and List is not
                // declared as one; it holds while the field is an ArrayList.
                mBundle.putSerializable("totalTransfriInfoList", (ArrayList) totalTransfriInfoList);
                intent.putExtras(mBundle);
                startActivityForResult(intent,0);
            }
        });

        mAdapter = new QuickAdapter(R.layout.container_item, containerList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void reloadContainerIndex() {
        // Numbering follows list order from 1; since new scans go to index 0, scanning C1 then C2
        // gives C2 = 1 and C1 = 2.
        Integer i = 1;
        for(ContainerInfo containerInfo : containerList) {
            containerInfo.setLINE_NO(i);
            containerIndex.put(containerInfo.getTRANSIT_CONTAINER_ID(), i);
            i++;
        }
        for(TransferInfo transferInfo : totalTransfriInfoList) {
            // Each line takes its container's current number as stack sequence.
            transferInfo.setSTACK_SEQ(containerIndex.get(transferInfo.getTRANSIT_CONTAINER_ID()));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSucceed(String result, int requestCode, HashMap<String, Object> param) {
        super.onSucceed(result, requestCode, param);
        if(requestCode == 0) {
            Type type = new TypeToken<ResponseBean<Boolean>>(){}.getType();
            ResponseBean<Boolean> response = mGson.fromJson(result,type);
            Boolean isSuccess = response.getData();
            if(isSuccess) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("stockID", CommonData.getInstance().getStockId());
                // The container ID comes from the first request's params, which are handed back
                // with its response.
                params.put("containerID", param.get("containerID").toString());
                params.put("transferUserID", CommonData.getInstance().getUserId());
                httpPost("SmLocationTransferWeb", "GetTransferUpListByContainerID", params, 1, true);
            }
            else {
                showWaringDialog("你扫入的容器不正确");
            }
        }
        else if(requestCode == 1) {
            // Gson builds an ArrayList from this token, which the List-typed variable can hold.
            Type type = new TypeToken<ResponseBean<ArrayList<TransferInfo>>>(){}.getType();
            ResponseBean<List<TransferInfo>> response = mGson.fromJson(result,type);
            List<TransferInfo> dataList = response.getData();
            if(dataList != null && dataList.size()>0) {
                // A container is added only when it has lines; the insert at index 0 puts it on
                // top, and reloadContainerIndex then gives it its number.
                containerList.add(0, new ContainerInfo(param.get("containerID").toString(), 0));
                totalTransfriInfoList.addAll(dataList);
                reloadContainerIndex();
            }
            else {
                showWaringDialog("你扫入的容器信息不正确");
            }
        }
        // Focus returns to the scan field after every response, matched or not.
        codeInputView.becomeFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If no intent comes back, the local list is kept as it was.
        if(data != null) {
            List<TransferInfo> temp = (ArrayList<TransferInfo>) data.getSerializableExtra("totalTransferInfoList");
            if(temp != null)
                totalTransfriInfoList = temp;
        }
    }

    @Override
    protected CodeInputView getCodeInputView() {
        return codeInputView;
    }

    @Override
    protected List<CodeInputView> getCodeInputViews() {
        return null;
    }

    class QuickAdapter extends BaseQuickAdapter<ContainerInfo, BaseViewHolder> {

        public QuickAdapter(int layoutResId, List<ContainerInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ContainerInfo item) {
            // A row shows the container's line number and ID.
            baseViewHolder.setText(R.id.container_no, String.valueOf(item.getLINE_NO()));
            baseViewHolder.setText(R.id.container_code, item.getTRANSIT_CONTAINER_ID());
            // Each bound row is reset to the default background so a recycled view keeps no old
            // highlight; the selection itself lives in selectCode.
            baseViewHolder.setBackgroundColor(R.id.container_layout, Color.parseColor("#ffffff"));

            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous row is unhighlighted first, so at most one row looks selected
                    // at a time.
                    if(selectView != null) {
                        selectView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    selectCode = item.getTRANSIT_CONTAINER_ID();
                    selectView = v;
                    v.setBackgroundColor(getResources().getColor(R.color.color_ffb21b));
                }
            });
        }
    }
}
