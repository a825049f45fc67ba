package com.sellenex.abnormal_return;

import com.google.gson.JsonObject;
import com.sellenex.stub.server.StubServer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Reads a table of the stand-in's state (its data is package-private to the stand-in). */
public final class StandInTables {
    private StandInTables() {
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> table(StubServer server, String name) {
        try {
            Field f = StubServer.class.getDeclaredField("data");
            f.setAccessible(true);
            Object data = f.get(server);
            Method m = data.getClass().getDeclaredMethod("table", String.class);
            m.setAccessible(true);
            return (List<JsonObject>) m.invoke(data, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The QTY of the stock row at location / container for the product, or -1 if there is none. */
    public static int qty(StubServer server, String location, String container, String product) {
        for (JsonObject r : table(server, "stock")) {
            if (String.valueOf(r.get("LOCATION_CODE")).equals("\"" + location + "\"") && String.valueOf(r.get("CONTAINER_ID")).equals("\"" + container + "\"")
                    && String.valueOf(r.get("PRODUCT_CODE")).equals("\"" + product + "\"")) {
                return r.get("QTY").getAsInt();
            }
        }
        return -1;
    }
}
