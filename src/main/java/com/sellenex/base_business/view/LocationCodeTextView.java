/*
 * Shows a location code in two text views, a segment description and a floor description, both
 * produced by LocationCodeUtils from the code passed to setLocationCode. setState switches the
 * colors between a normal white look and a highlighted one. The channel text size is picked once,
 * at construction, from the screen width.
 */
package com.sellenex.base_business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sellenex.base_business.R;
import com.sellenex.base_business.utils.LocationCodeUtils;

/**
 * 库位编码展示控件
 */
public class LocationCodeTextView extends LinearLayout {

    /**
     * Null until setState is first called; until then the colors are whatever the layout defines.
     */
    private State state;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // state must not be null, because a switch on a null enum throws NullPointerException. Any
        // value other than Highlighted gets the normal colors.
        switch (state) {
            case Highlighted:
                tv_channel.setBackgroundColor(getResources().getColor(R.color.color_ffb21b));
                tv_floor.setBackgroundColor(getResources().getColor(R.color.color_4568ff));
                tv_floor.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case Normal:
            default:
                tv_channel.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                tv_floor.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
                tv_floor.setTextColor(getResources().getColor(R.color.color_030423));
                break;
        }
    }

    private AppCompatTextView tv_channel;
    private TextView tv_floor;

    public LocationCodeTextView(Context context) {
        this(context, null);
    }

    public LocationCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_location_code_text_view, this);
        tv_channel = view.findViewById(R.id.tv_channel);
        tv_floor = view.findViewById(R.id.tv_floor);
        int width = getResources().getDisplayMetrics().widthPixels;
        // setTextSize takes scaled pixels: a screen 720 pixels wide gets 26sp, and one 1080 pixels
        // wide gets 32sp.
        if (width < 1000) {
            tv_channel.setTextSize(26);
        } else {
            tv_channel.setTextSize(32);
        }
    }

    /**
     * 设置库位编码
     *
     * @param code    库位编码
     * @param segment 库位分段
     */
    public void setLocationCode(String code, String segment) {
        // segment is used only for the channel description; the floor text depends on the code
        // alone.
        tv_channel.setText(LocationCodeUtils.getLocationCodeSegmentDes(code, segment));
        tv_floor.setText(LocationCodeUtils.getFloorDes(code));
    }

    /**
     * 展示的两种状态  高亮 普通
     */
    public enum State {
        Normal,
        Highlighted
    }
}
