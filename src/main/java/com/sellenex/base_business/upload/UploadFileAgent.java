/*
 * Uploads one image by turning the file into a string and posting it, with the related id and the
 * current user id, through the asynchronous HTTP helper; the outcome goes to an
 * UploadFileListenter. Only the response tagged 17, the tag this request is sent with, is handled.
 * Its JSON is read as a ResponseBean wrapping a CanDoItemBean, and success needs both a zero code
 * and a true value. Failures, from an unreadable image to a parse exception, go to onUploadFailed
 * with a message, and nothing is reported when the listener is null.
 */
package com.sellenex.base_business.upload;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.kalle.FileBinary;
import com.sellenex.base_business.CommonData;
import com.sellenex.base_business.bean.CanDoItemBean;
import com.sellenex.base_business.network.HttpUtils;
import com.sellenex.base_business.network.ResponseBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.base_function.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UploadFileAgent {

    /**
     * FileBinary subclass that carries an extra int tag, read and written through getWhat and
     * setWhat.
     */
    static class CustomBinary extends FileBinary {
        int what;

        public CustomBinary(File file) {
            super(file);
        }

        public int getWhat() {
            return what;
        }

        public void setWhat(int what) {
            this.what = what;
        }
    }

    /**
     * Holds an optional progress callback and no file data of its own.
     */
    public static class FileItem {

        OnItemProgress onItemProgress;

        public OnItemProgress getItemProgress() {
            return onItemProgress;
        }

        public void setOnItemProgress(OnItemProgress onItemProgress) {
            this.onItemProgress = onItemProgress;
        }

    }

    /**
     * Callback for the progress of a single item, given a progress value and a weight.
     */
    public interface OnItemProgress {
        void progress(final int progress, final int weight);
    }

    /**
     * 上传图片
     *
     */
    public void uploadImage(String  filePath, String relatedUkid, final UploadFileListenter listenter) {
        // An empty result means the image could not be turned into a string, so the method reports
        // failure and sends nothing.
        String imageStr = StringUtils.bitmapToString(filePath);
        if (EmptyUtils.isEmpty(imageStr)) {
            if (listenter != null) {
                listenter.onUploadFailed("图片解析失败");
            }
            return;
        }
        // Outer request map: the method and path entries pick the remote operation, and the param
        // map below becomes the payload under "param".
        HashMap<String, Object> map = new HashMap<>();
        map.put("method", "UpLoadImag");
        map.put("path", "SyBaseInfoWeb");


        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ListImage", imageStr);
        // A missing or empty related id is sent as "0".
        param.put("RelatedUkid",
                EmptyUtils.notEmpty(relatedUkid) ? relatedUkid : "0");
        param.put("UserID", CommonData.getInstance()
                .getUserId());
        param.put("message", "");

        map.put("param", param);
        // Tag 17 marks this request, and each callback checks it so that only this request's
        // response is acted on.
        HttpUtils.httpPostAsync(map, new HttpUtils.OnResponseListener() {
            @Override
            public void onSucceed(String response, int responseWhat, HashMap<String, Object> param) {
                try {
                    switch (responseWhat) {
                        case 17:
                            if (listenter != null) {
                                Gson gson2 = new Gson();
                                // Parsed through TypeToken so that getData returns a
                                // CanDoItemBean; the casts below depend on that.
                                ResponseBean responseBean2 = gson2.fromJson(response, new TypeToken<ResponseBean<CanDoItemBean>>() {
                                }.getType());
                                // A non-zero code is a server-level failure and is reported with
                                // the server's own message.
                                if (responseBean2.getCode() == 0) {
                                    boolean successFlag = responseBean2
                                            .getData() != null && ((CanDoItemBean) responseBean2
                                            .getData()).isValue();
                                    // When the call succeeded but the value is false, the message
                                    // comes from othervalue; if data or othervalue is null, a
                                    // fixed upload-failed text is used instead.
                                    String errorMsg = null;
                                    if (!successFlag) {
                                        errorMsg = (responseBean2
                                                .getData() != null && ((CanDoItemBean) responseBean2
                                                .getData()).getOthervalue() != null) ?
                                                ((CanDoItemBean) responseBean2
                                                        .getData()).getOthervalue().getMessage() : "上传图片失败";
                                    }
                                    if (successFlag) {
                                        // No file id is read from the response, so success always
                                        // passes an empty string.
                                        listenter.onUploadSucceed("");
                                    } else {
                                        listenter.onUploadFailed(errorMsg);
                                    }
                                } else {
                                    listenter.onUploadFailed(responseBean2.getMsg());
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listenter != null) {
                        listenter.onUploadFailed("上传失败");
                    }
                }
            }

            @Override
            public void onFailed(String response, int responseWhat) {
                // The raw failure text from the HTTP helper is passed on as the error message.
                if (listenter != null && responseWhat == 17) {
                    listenter.onUploadFailed(response);
                }
            }

            @Override
            public void onFinish(int responseWhat) {

            }
        }, 17, true);

    }

    public static void uploadImage(final List<String> pathList, String relatedUkid, final UploadFileListenter listenter) {

    }


    public interface UploadFileListenter {
        void onUploadSucceed(String fileId);

        void onUploadFailed(String errorMsg);
    }
}
