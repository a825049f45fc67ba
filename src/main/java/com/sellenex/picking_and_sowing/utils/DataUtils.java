/*
 * Static lookup helpers over scan, packing and picking lists. Three of them scan a list in order
 * and return as soon as an item's out SID or container ID equals the search text. The others
 * return the highest position sequence and compare one picking item's LOCATION_CODE2 with the next
 * item's. Empty or null inputs give 0 or false instead of an exception.
 */
package com.sellenex.picking_and_sowing.utils;

import com.sellenex.base_business.bean.picking_and_sowing.PackingListItemBean;
import com.sellenex.base_function.EmptyUtils;
import com.sellenex.picking_and_sowing.bean.PickingAndSowingScanDataItem;
import com.sellenex.picking_and_sowing.bean.PickingListItemBean;

import java.util.ArrayList;
import java.util.Iterator;

public class DataUtils {

	//求出最大的POSITIONSEQ
	public static int maxPositionSEQIn(ArrayList<PickingAndSowingScanDataItem> datas) {
		if (EmptyUtils.isEmpty(datas)) {
			return 0;
		}
		
		// Starting at 0 means negative sequences never win: [3, -1, 7] gives 7, and a list where
		// every value is negative gives 0.
		int tem = 0;
		Iterator<PickingAndSowingScanDataItem> ite = datas.iterator();
		while(ite.hasNext()) {
			PickingAndSowingScanDataItem temItem = ite.next();
			if (temItem.getPOSITIONSEQ() > tem) {
				tem = temItem.getPOSITIONSEQ();
			}
		}
		
		// Any result is at least 0, so the return value can be used directly as a count or
		// next-position base.
		if (tem >= 0) {
			return tem;
		} else {
			return 0;
		}
	}
	
	//查找outSid在list是否存在 
	public static boolean isExistSameOutSidIn(ArrayList<PickingAndSowingScanDataItem> lists,
			String outSid) {
		if (EmptyUtils.isEmpty(lists) || EmptyUtils.isEmpty(outSid)) {
			return false;
		}
		Iterator<PickingAndSowingScanDataItem> ite = lists.iterator();
		while (ite.hasNext()) {
			PickingAndSowingScanDataItem tempItem = ite.next();
			// equals is called on the argument, so an item whose OUT_SID is null just fails the
			// match; the match is exact and case-sensitive.
			if (outSid.equals(tempItem.getOUT_SID())) {
				return true;
			}
		}
		return false;
	}
	
	//container是否含有在集合中
	public static boolean isExistSameContainerIn(
			ArrayList<PickingAndSowingScanDataItem> dataList, String container) {
		
		if (EmptyUtils.isEmpty(dataList) || EmptyUtils.isEmpty(container)) {
			return false;
		}
		Iterator<PickingAndSowingScanDataItem> ite = dataList.iterator();
		while(ite.hasNext()) {
			PickingAndSowingScanDataItem tempItem = ite.next();
			// Same exact, null-tolerant match as the out SID lookup, but on CONTAINER_ID.
			if (container.equals(tempItem.getCONTAINER_ID())) {
				return true;
			}
		}
		return false;
	}
	
	//是否存在相同的container 在 分拣明细中
	public static boolean isExistSameContainerIdInPackingList(ArrayList<PackingListItemBean> dataList,String container) {	
		if (EmptyUtils.isEmpty(dataList) || EmptyUtils.isEmpty(container)) {
			return false;
		}
		Iterator<PackingListItemBean> ite = dataList.iterator();
		while(ite.hasNext()) {
			PackingListItemBean tempItem = ite.next();
			if (container.equals(tempItem.getCONTAINER_ID())) {
				return true;
			}	
		}	
		return false;
	}
	
	//判断指定位置的数据与下一条数据是否同一巷道
	public static boolean isSamePassageWay(ArrayList<PickingListItemBean> oldData,
			int compareValue) {
		if (EmptyUtils.isEmpty(oldData)) {
			return false;
		}
		
		// With size 3, compareValue 1 compares items 1 and 2, while compareValue 2 (the last
		// index) or anything larger returns false. compareValue must not be negative, because
		// get(-1) throws.
		if ( compareValue >= (oldData.size() - 1) ) {
			return false;
		}
		
		PickingListItemBean oldItem1 = oldData.get(compareValue);
		PickingListItemBean oldItem2 = oldData.get(compareValue + 1);
		
		// equals is called on the first item's LOCATION_CODE2, so that value must be non-null; the
		// second item's may be null and then gives false.
		if (oldItem1.getLOCATION_CODE2().equals(oldItem2.getLOCATION_CODE2()) ) {
			return true;
		} else {
			return false;
		}	
		
	}
}
