/*
 * Process-wide singleton holding one PickingAndSowingItemBean so separate screens can share it.
 * getInstance creates the instance lazily under the class lock. The bean is null until setItemBean
 * is called, and each set replaces it.
 */
package com.sellenex.picking_and_sowing.utils;

import com.sellenex.picking_and_sowing.bean.PickingAndSowingItemBean;

public class PickingAndSowingCommon {

	private PickingAndSowingItemBean itemBean;
	
	private static PickingAndSowingCommon instance = null;
	
	
	public static PickingAndSowingCommon getInstance() {
		synchronized (PickingAndSowingCommon.class) {
			if (instance == null) {
				instance = new PickingAndSowingCommon();
			}
		}
		return instance;
	}

	public PickingAndSowingItemBean getItemBean() {
		return itemBean;
	}

	public void setItemBean(PickingAndSowingItemBean itemBean) {
		this.itemBean = itemBean;
	}
	
}
