/*
 * Wraps a single REAL_CODE string in a Serializable bean; the value is null until its setter runs.
 */
package com.sellenex.integrated_query.bean;

import java.io.Serializable;

public class RealCodes implements Serializable {

    private String REAL_CODE;//产品编码

    public String getREAL_CODE() {
        return REAL_CODE;
    }

    public void setREAL_CODE(String REAL_CODE) {
        this.REAL_CODE = REAL_CODE;
    }
}
