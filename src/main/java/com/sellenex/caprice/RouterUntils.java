/*
 * Looks up a navigation path for a key in a JSON array read from the classpath resource
 * assets/MizarRoute.json. The array is parsed into mRouteList on first lookup and then reused. An
 * entry matches on its pageUrl field and supplies its path field, and a key with no match falls
 * back to a slash path built from the key.
 */
package com.sellenex.caprice;

import com.sellenex.base_function.EmptyUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouterUntils {
    private JSONArray mRouteList;

    private String getMizarRouteJsonStr() {
        BufferedReader bfr = null;
        StringBuilder jsonStr = new StringBuilder();
        try {
            // If the resource is missing, the stream is null and the reader constructor throws
            // NullPointerException. This catch does not handle it, so it is absorbed by the one in
            // loadingRouteData.
            InputStream inputStream = this.getClass().getClassLoader().getResourceAsStream("assets/MizarRoute.json");
            bfr = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bfr.readLine()) != null) {
                jsonStr.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bfr != null) {
                try {
                    bfr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonStr.toString();
    }

    public void loadingRouteData() {
        if (EmptyUtils.isEmpty(mRouteList)) {
            try {
                // If reading or parsing fails, the field stays unset and a later call tries again.
                mRouteList = new JSONArray(getMizarRouteJsonStr());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getRoutePathFor(String key) {
        if (EmptyUtils.isEmpty(key)) {
            return null;
        }
        loadingRouteData();
        String path = null;
        if (EmptyUtils.notEmpty(mRouteList)) {
            try {
                for (int i = 0; i < mRouteList.length(); i++) {
                    JSONObject route = mRouteList.getJSONObject(i);
                    String pageUrl = route.getString("pageUrl");
                    // The first entry whose pageUrl equals the key wins. An entry lacking pageUrl
                    // or path makes getString throw, which ends the scan and leads to the
                    // fallback.
                    if (key.equals(pageUrl)) {
                        path = route.getString("path");
                        break;
                    }
                }
            } catch (Exception ignore) {
            }
        }
        // no configured route: derive the path from the key
        if (EmptyUtils.isEmpty(path)) {
            // Every dot becomes a slash: "login.userAccount" gives "/login/userAccount", and a
            // dotless key such as "PickingSave" gives "/PickingSave".
            path = "/" + key.replace(".", "/");
        }
        return path;
    }

}
