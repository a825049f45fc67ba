/*
 * Splits a 12-character location code into aisle, position and floor fields and formats them for
 * display. Each public method returns null when a code is empty or not exactly 12 characters long.
 * It then passes the code to a private substring helper.
 */
package com.sellenex.base_business.utils;

import com.sellenex.base_function.EmptyUtils;

public class LocationCodeUtils {

    public static String getAisleCode(String locationCode) {
        if (EmptyUtils.isEmpty(locationCode)) {
            return null;
        }
        if (locationCode.length() != 12) {
            return null;
        }
        return get_aisleCode(locationCode);
    }

    public static String getLocationIndex(String locationCode) {
        if (EmptyUtils.isEmpty(locationCode)) {
            return null;
        }

        if (locationCode.length() != 12) {
            return null;
        }
        return get_locationIndex(locationCode);
    }

    public static String getFloor(String locationCode) {
        if (EmptyUtils.isEmpty(locationCode)) {
            return null;
        }
        if (locationCode.length() != 12) {
            return null;
        }
        return get_floor(locationCode);
    }

    public static String getFloorDes(String locationCode) {
        if (EmptyUtils.isEmpty(locationCode)) {
            return null;
        }
        if (locationCode.length() != 12) {
            return null;
        }
        return get_floor(locationCode) + "层";
    }

    public static String getLocationCodeSegmentDes(String startLocationCode, String endLocationCode) {
        if (EmptyUtils.isEmpty(startLocationCode) || EmptyUtils.isEmpty(endLocationCode)) {
            return null;
        }
        if (startLocationCode.length() != 12 || endLocationCode.length() != 12) {
            return null;
        }
        // The aisle comes from the start code only. For example, start "XX0012YY0013" and end
        // "XX0012YY0202" give "12行 001~020".
        return get_aisleCode(startLocationCode) + "行" + " " + get_locationIndex(startLocationCode) + "~" + get_locationIndex(endLocationCode);
    }

    private static String get_aisleCode(String locationCode) {
        // Characters 2 to 5 with leading zeros removed, so "0012" becomes "12" and "0000" becomes
        // an empty string.
        return locationCode.substring(2, 6).replaceAll("^(0+)", "");
    }

    private static String get_locationIndex(String locationCode) {
        // Characters 8 to 10; characters 0, 1, 6 and 7 are read by no helper.
        return locationCode.substring(8, 11);
    }

    private static String get_floor(String locationCode) {
        return locationCode.substring(11, 12);
    }

}
