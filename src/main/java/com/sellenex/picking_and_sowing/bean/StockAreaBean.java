/*
 * Plain data holder for one stock-area record: every field, including the flags, priorities and
 * picking sequence, is kept as a String. Each getter returns its field as stored, and each setter
 * replaces it with no parsing, trimming or validation. Any field reads as null until its setter is
 * called.
 */
package com.sellenex.picking_and_sowing.bean;

public class StockAreaBean {
	private String STOCK_AREA_UKID;
	private String STOCK_AREA_CODE;
	private String STOCK_AREA_NAME;
	private String STOCK_ID;
	private String STOCK_AREA_TYPE;
	/**
	 * Kept as text, not as a date type; no format is checked when it is set.
	 */
	private String DATE_UPDATED;
	private String USER_ID_UPDATED;
	private String PROGRAM_ID;
	private String WORKSTATION_ID;
	/**
	 * Stored as a String, so comparing two sequences as text orders "10" before "9"; parse them
	 * first if numeric order is needed.
	 */
	private String STOCK_PICKING_SEQ;
	private String PRIORITY_TYPE;
	/**
	 * Both priority values are free text here; nothing limits them to a set of values.
	 */
	private String PRIORITY;
	/**
	 * These two flags are Strings rather than booleans, so a caller must compare the exact text it
	 * expects, and null is a possible value.
	 */
	private String IS_PASS_THROUGH;
	private String IS_SPARE_PARTS;

	public String getSTOCK_AREA_UKID() {
		return STOCK_AREA_UKID;
	}

	public void setSTOCK_AREA_UKID(String STOCK_AREA_UKID) {
		this.STOCK_AREA_UKID = STOCK_AREA_UKID;
	}

	public String getSTOCK_AREA_CODE() {
		return STOCK_AREA_CODE;
	}

	public void setSTOCK_AREA_CODE(String STOCK_AREA_CODE) {
		this.STOCK_AREA_CODE = STOCK_AREA_CODE;
	}

	public String getSTOCK_AREA_NAME() {
		return STOCK_AREA_NAME;
	}

	public void setSTOCK_AREA_NAME(String STOCK_AREA_NAME) {
		this.STOCK_AREA_NAME = STOCK_AREA_NAME;
	}

	public String getSTOCK_ID() {
		return STOCK_ID;
	}

	public void setSTOCK_ID(String STOCK_ID) {
		this.STOCK_ID = STOCK_ID;
	}

	public String getSTOCK_AREA_TYPE() {
		return STOCK_AREA_TYPE;
	}

	public void setSTOCK_AREA_TYPE(String STOCK_AREA_TYPE) {
		this.STOCK_AREA_TYPE = STOCK_AREA_TYPE;
	}

	public String getDATE_UPDATED() {
		return DATE_UPDATED;
	}

	public void setDATE_UPDATED(String DATE_UPDATED) {
		this.DATE_UPDATED = DATE_UPDATED;
	}

	public String getUSER_ID_UPDATED() {
		return USER_ID_UPDATED;
	}

	public void setUSER_ID_UPDATED(String USER_ID_UPDATED) {
		this.USER_ID_UPDATED = USER_ID_UPDATED;
	}

	public String getPROGRAM_ID() {
		return PROGRAM_ID;
	}

	public void setPROGRAM_ID(String PROGRAM_ID) {
		this.PROGRAM_ID = PROGRAM_ID;
	}

	public String getWORKSTATION_ID() {
		return WORKSTATION_ID;
	}

	public void setWORKSTATION_ID(String WORKSTATION_ID) {
		this.WORKSTATION_ID = WORKSTATION_ID;
	}

	public String getSTOCK_PICKING_SEQ() {
		return STOCK_PICKING_SEQ;
	}

	public void setSTOCK_PICKING_SEQ(String STOCK_PICKING_SEQ) {
		this.STOCK_PICKING_SEQ = STOCK_PICKING_SEQ;
	}

	public String getPRIORITY_TYPE() {
		return PRIORITY_TYPE;
	}

	public void setPRIORITY_TYPE(String PRIORITY_TYPE) {
		this.PRIORITY_TYPE = PRIORITY_TYPE;
	}

	public String getPRIORITY() {
		return PRIORITY;
	}

	public void setPRIORITY(String PRIORITY) {
		this.PRIORITY = PRIORITY;
	}

	public String getIS_PASS_THROUGH() {
		return IS_PASS_THROUGH;
	}

	public void setIS_PASS_THROUGH(String IS_PASS_THROUGH) {
		this.IS_PASS_THROUGH = IS_PASS_THROUGH;
	}

	public String getIS_SPARE_PARTS() {
		return IS_SPARE_PARTS;
	}

	public void setIS_SPARE_PARTS(String IS_SPARE_PARTS) {
		this.IS_SPARE_PARTS = IS_SPARE_PARTS;
	}
}
