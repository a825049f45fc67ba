/*
 * Adds nothing to MaterialSpinner. Only the two-argument constructor used in XML inflation exists,
 * so it is created from a layout.
 */
package com.sellenex.base_view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * 下拉选择框，用法同 MaterialSpinner（setItems、setOnItemSelectedListener、setSelectedIndex）。
 */
public class CustomMaterialSpinner extends MaterialSpinner {

    public CustomMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
