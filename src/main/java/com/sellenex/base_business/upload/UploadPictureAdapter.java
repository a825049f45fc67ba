/*
 * Feeds a grid with one cell per picture bean plus a trailing add cell while allowAdd is true.
 * getCount stores the total in allCount, and getItem and getView compare against that stored value
 * to spot the add cell, so they assume getCount ran with the same data. Taps on the add cell, on a
 * picture or on its delete icon reach an OnClickItemListener as add, preview or delete events,
 * with the cell position for the last two.
 */
package com.sellenex.base_business.upload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellenex.base_business.R;

import java.util.List;

public class UploadPictureAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; setDataSource stores the given list as is.
     */
    private List<UploadPictureBean> beanList;
    private int allCount;
    /**
     * Package-visible so the owning layout can switch the add cell on and off directly before
     * refreshing.
     */
    boolean allowAdd = true;
    private Context context;

    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setDataSource(List<UploadPictureBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    public UploadPictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pictures, so with allowAdd on, the grid still shows the add
        // cell alone.
        if (beanList == null) {
            allCount = 0;
        } else {
            allCount = beanList.size();
        }
        // Example: three beans with allowAdd true give a count of 4, and position 3 is the add
        // cell.
        allCount = allowAdd ? allCount + 1 : allCount;
        return allCount;
    }

    @Override
    public Object getItem(int position) {
        // The last position is the add cell, which has no bean, so null is returned for it.
        if (allowAdd && allCount == position + 1) {
            return null;
        } else {
            return beanList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        // A new view and holder are made on every call and convertView is never reused, so every
        // cell gets freshly bound listeners.
        if (allowAdd && allCount == position + 1) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.layout_upload_add_adapter, null);
            viewHolder.iv_add = (ImageView) view.findViewById(R.id.iv_add);
            viewHolder.iv_picture = null;
            viewHolder.iv_delete = null;
        } else {
            viewHolder = new ViewHolder();
            UploadPictureBean uploadPictureBean = beanList.get(position);
            view = View.inflate(context, R.layout.layout_upload_picture_adapter, null);
            viewHolder.iv_add = null;
            viewHolder.iv_picture = (ImageView) view.findViewById(R.id.iv_picture);
            viewHolder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

        }

        if (allowAdd && allCount == position + 1) {
            //添加
            if (viewHolder.iv_add != null) {
                viewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItemListener != null) {
                            onClickItemListener.onClickAdd();
                        }
                    }
                });
            }

        } else {
            UploadPictureBean uploadPictureBean = beanList.get(position);
            if (viewHolder.iv_picture != null) {
                //设置显示图片
                if (uploadPictureBean.getPhoto() != null && uploadPictureBean.getPhoto().path != null) {
                    Glide.with(view).load(uploadPictureBean.getPhoto().path).into(viewHolder.iv_picture);
                    viewHolder.iv_picture.setEnabled(true);
                    viewHolder.iv_picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickItemListener != null) {
                                onClickItemListener.onClickPreview(position);
                            }
                        }
                    });

                    //设置显示删除
                    if (uploadPictureBean.isAllowDelete() && viewHolder.iv_delete != null) {
                        viewHolder.iv_delete.setVisibility(View.VISIBLE);
                        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onClickItemListener != null) {
                                    onClickItemListener.onClickDelete(position);
                                }
                            }
                        });
                    } else {
                        viewHolder.iv_delete.setVisibility(View.GONE);
                    }


                } else {
                    // Without a photo path a placeholder is shown, the cell is disabled so no
                    // preview can start, and delete is hidden.
                    viewHolder.iv_picture.setImageResource(R.mipmap.img_default_round_corner);
                    viewHolder.iv_picture.setEnabled(false);
                    viewHolder.iv_delete.setVisibility(View.GONE);
                }
            } else if (viewHolder.iv_delete != null) {
                viewHolder.iv_delete.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Fields a cell does not use stay null: picture cells use the picture and delete views, and
     * the add cell uses only the add view.
     */
    private class ViewHolder {
        private ImageView iv_picture;
        private ImageView iv_delete;
        private ImageView iv_add;
    }

    /**
     * Positions passed to delete and preview are adapter positions, which match indexes in the
     * data list because the add cell comes last.
     */
    public interface OnClickItemListener {
        void onClickAdd();

        void onClickDelete(int position);

        void onClickPreview(int position);
    }

}
