/*
 * Compound view that shows picked pictures in a grid, lets the user add photos from the camera or
 * album, uploads each one, and keeps the successful ones in pictureList. XML attributes set the
 * grid layout, the picker mode and the cap on pictures; the grid adapter draws the list and
 * reports add, delete and preview taps back here. An add tap opens the picker, each chosen photo
 * is uploaded through UploadFileAgent with relatedUkid, and a loading dialog stays up until every
 * photo in the batch has reported. Changes made here pass through updateAdapterData, which
 * recomputes whether the add cell is shown, refreshes the grid and notifies the
 * OnUploadPictureListener.
 */
package com.sellenex.base_business.upload;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import cc.shinichi.library.ImagePreview;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.sellenex.base_business.R;
import com.sellenex.base_business.utils.GlideEngine;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.ToastUtils;
import com.sellenex.base_view.BaseGridView;
import com.sellenex.base_view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class UploadPictureLayout extends LinearLayout {

    private BaseGridView gridView;
    private UploadPictureAdapter adapter;
    private int numColumns;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int paddingHorizontal;
    private int paddingVertical;
    // 是否允许选择多个
    private boolean allowMultiple;
    // 是否允许删除
    private boolean allowDelete;
    // 允许最多选择的数量
    private int maxCount;
    private PickerType pickerType;
    private String businessType;
    // 数据列表
    private List<UploadPictureBean> pictureList = new ArrayList<>();

    /**
     * Returns the live internal list, so changes made by the caller show up in the next refresh.
     */
    public List<UploadPictureBean> getPictureBeanList() {
        return pictureList;
    }

    /**
     * Prefers a bean's full path and falls back to its photo path; beans with neither are left
     * out, so the result can be shorter than pictureList.
     */
    public List<String> getPictureUrlList() {
        List<String> picList = new ArrayList<>();
        for (int i = 0; i < pictureList.size(); i++) {
            UploadPictureBean pictureBean = pictureList.get(i);
            if (pictureBean.getFullPath() != null) {
                picList.add(pictureBean.getFullPath());
            } else if (pictureBean.getPhoto() != null && EmptyUtils.notEmpty(pictureBean.getPhoto().path)) {
                picList.add(pictureBean.getPhoto().path);
            }
        }
        return picList;
    }

    /**
     * Mirrors the adapter's flag; it is computed only in checkIsAllowAdd and copied to the adapter
     * in updateAdapterData.
     */
    private boolean allowAdd;
    /**
     * Sent with each upload; left unset it is null, and the upload agent then sends "0".
     */
    private String relatedUkid;

    public void setRelatedUkid(String relatedUkid) {
        this.relatedUkid = relatedUkid;
    }

    private OnUploadPictureListener onUploadPictureListener;

    public void setOnUploadPictureListener(OnUploadPictureListener onUploadPictureListener) {
        this.onUploadPictureListener = onUploadPictureListener;
    }

    public UploadPictureLayout(Context context) {
        this(context, null);
    }

    public UploadPictureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadPictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before inflating so that the grid below is configured with them.
        getAttributeValue(context, attrs);

        View view = View.inflate(getContext(), R.layout.upload_picture_layout, this);
        gridView = view.findViewById(R.id.gv_upload_pic);
        gridView.setNumColumns(numColumns);
        gridView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setVerticalSpacing(verticalSpacing);

        // The adapter starts with no data and its own add flag on, so a new layout shows just the
        // add cell.
        adapter = new UploadPictureAdapter(getContext());
        gridView.setAdapter(adapter);

        setEventListener();
    }

    private void getAttributeValue(Context context, AttributeSet attrs) {
        // Defaults when an attribute is absent: 4 columns, 24 px spacing, no padding, multiple
        // selection and deletion allowed, up to 9 pictures, and camera plus album.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UploadPictureLayout);
        numColumns = attributes.getInteger(R.styleable.UploadPictureLayout_numColumns, 4);
        horizontalSpacing = (int) attributes.getDimensionPixelOffset(R.styleable.UploadPictureLayout_horizontalSpacing, 2 * 12);
        verticalSpacing = (int) attributes.getDimensionPixelOffset(R.styleable.UploadPictureLayout_verticalSpacing, 2 * 12);
        paddingHorizontal = (int) attributes.getDimensionPixelOffset(R.styleable.UploadPictureLayout_paddingHorizontal, 0);
        paddingVertical = (int) attributes.getDimensionPixelOffset(R.styleable.UploadPictureLayout_paddingVertical, 0);

        allowMultiple = attributes.getBoolean(R.styleable.UploadPictureLayout_allowMultiple, true);
        allowDelete = attributes.getBoolean(R.styleable.UploadPictureLayout_allowDelete, true);
        maxCount = attributes.getInteger(R.styleable.UploadPictureLayout_maxCount, 9);
        // Picker type 1 means camera only, 2 means album only, and any other value means both.
        int type = attributes.getInteger(R.styleable.UploadPictureLayout_pickerType, 3);
        if (type == 1) {
            pickerType = PickerType.TakePhoto;
        } else if (type == 2) {
            pickerType = PickerType.Album;
        } else {
            pickerType = PickerType.TakePhotoAndAlbum;
        }
        // Single selection caps the list at one picture, whatever maxCount was set to.
        if (!allowMultiple) {
            maxCount = 1;
        }
        // Returns the TypedArray to the system; it must not be read after this point.
        attributes.recycle();
    }

    private void setEventListener() {

        adapter.setOnClickItemListener(new UploadPictureAdapter.OnClickItemListener() {
            @Override
            public void onClickAdd() {
                gotoPickerPhoto();
            }

            @Override
            public void onClickDelete(int position) {
                // Removes the bean at the tapped position and refreshes, which brings back the add
                // cell once the list drops below maxCount.
                pictureList.remove(position);
                updateAdapterData();
            }

            @Override
            public void onClickPreview(int position) {
                previewBigImageView(position);
            }
        });
    }



    static final String kFileProvider = "com.sellenex.mizar.provider";

    private int onceUploadFinishedCount;

    private void gotoPickerPhoto() {
        // Picking needs a FragmentActivity context; with any other context the tap does nothing.
        if (getContext() instanceof FragmentActivity) {
            AlbumBuilder plan = null;
            switch (pickerType) {
                case TakePhoto:
                    plan = EasyPhotos.createCamera((FragmentActivity) getContext());
                    break;
                case Album:
                    plan = EasyPhotos.createAlbum((FragmentActivity) getContext(), false, GlideEngine.getInstance());
                    // Without multiple selection no count is set, so the picker keeps its own
                    // default.
                    if (allowMultiple) {
                        plan.setCount(planMaxCount());
                    }
                    break;
                default:
                    plan = EasyPhotos.createAlbum((FragmentActivity) getContext(), true, GlideEngine.getInstance());
                    if (allowMultiple) {
                        plan.setCount(planMaxCount());
                    }
                    break;
            }
            plan.setFileProviderAuthority("com.sellenex.mizar.photo.file.provider");
            plan.start(new SelectCallback() {
                @Override
                public void onResult(ArrayList<Photo> photos,  boolean isOriginal) {
                    // Cancelling or choosing nothing returns without showing the dialog.
                    if (EmptyUtils.isEmpty(photos)) {
                        return;
                    }
                    // The dialog is created once and reused for later batches.
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(getContext());
                    }
                    loadingDialog.show(getContext(), "上传中...");
                    // Counts finished uploads for this batch, successes and failures alike, so the
                    // dialog closes when all are done.
                    onceUploadFinishedCount = 0;

                    for (final Photo photo : photos) {
                        UploadFileAgent uploadFileAgent = new UploadFileAgent();
                        // Each photo gets its own agent and request; they run independently and
                        // may finish in any order.
                        uploadFileAgent.uploadImage(photo.path, relatedUkid, new UploadFileAgent.UploadFileListenter() {
                            @Override
                            public void onUploadSucceed(String fileId) {
                                // A bean is added only after its upload succeeds, so list order
                                // follows the order of success callbacks, not the selection order.
                                UploadPictureBean pictureBean = new UploadPictureBean();
                                pictureBean.setAllowDelete(allowDelete);
                                pictureBean.setPhoto(photo);
                                pictureList.add(pictureBean);
                                updateAdapterData();
                                onceUploadFinishedCount++;
                                // Example: three photos with one failure close the dialog on the
                                // third callback, whichever kind it is.
                                if (photos.size() == onceUploadFinishedCount) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onUploadFailed(String errorMsg) {
                                // A failed photo is not added; its error is only shown as a toast.
                                ToastUtils.showToast(getContext(), errorMsg);
                                onceUploadFinishedCount++;
                                if (photos.size() == onceUploadFinishedCount) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });

        }

    }

    LoadingDialog loadingDialog;

    /**
     * Call after any change to pictureList so the add cell, the grid and the listener stay in
     * step.
     */
    public void updateAdapterData() {
        checkIsAllowAdd();
        adapter.allowAdd = allowAdd;
        adapter.setDataSource(pictureList);
        if (onUploadPictureListener != null) {
            onUploadPictureListener.onChange(getPictureUrlList(), getPictureBeanList());
        }
    }

    /**
     * Example: with maxCount 9, eight pictures keep the add cell and the ninth hides it.
     */
    private void checkIsAllowAdd() {
        if (pictureList.size() < maxCount) {
            allowAdd = true;
        } else {
            allowAdd = false;
        }
    }

    /**
     * Remaining slots for the picker. Example: maxCount 9 with 7 pictures gives 2, and a full or
     * overfull list gives 0.
     */
    private int planMaxCount() {
        int leftCount = maxCount - pictureList.size();
        if (leftCount <= 0) {
            return 0;
        }
        return leftCount;
    }

    private void previewBigImageView(int position) {
        if (getContext() instanceof FragmentActivity) {
            if (EmptyUtils.isEmpty(pictureList)) {
                return;
            }

            // The index is the tapped adapter position, applied to the URL list built from
            // pictureList.
            ImagePreview
                .getInstance()
                .setContext(getContext())
                .setIndex(position)
                .setImageList(getPictureUrlList())
                .start();
        }
    }

    enum PickerType {
        TakePhoto,
        Album,
        TakePhotoAndAlbum,
    }

    /**
     * onChange receives a fresh URL list and the live bean list each time the grid is refreshed.
     */
    public interface OnUploadPictureListener {
        void onChange(List<String> picPathList,  List<UploadPictureBean> picBeanList);
    }

}
