/*
 * Tests values for emptiness in one call: null, zero-length text, empty collections and empty
 * JSONArrays count as empty. notEmpty is simply the opposite.
 */
package com.sellenex.base_function;

import org.json.JSONArray;

import java.util.Collection;

public class EmptyUtils {

    /**
     * null, an empty text, an empty collection or JSONArray count as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof JSONArray) {
            return ((JSONArray) obj).length() == 0;
        }
        // Any other type, including a Map or an array, counts as not empty whatever it holds.
        return false;
    }

    public static boolean notEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
