/*
 * Sends create, write and search_read for one model as JSON-RPC POSTs to the user's server URL
 * plus /jsonrpc, with the user's database, id and password, and turns the answer into lists and
 * OValues. execute builds the envelope, reads the whole body and turns a server error into an
 * IOException, an AccessDenied when the error name ends so. Every failure leaves as an
 * UncheckedIOException, and fromJson converts the result recursively.
 */
package com.branovex.core.orm;

import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.rpc.helper.ORecordValues;
import com.branovex.core.support.OUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The model's records on the server, through Odoo's JSON-RPC external API (execute_kw of the
 * object service), as the model's user. A server that can't be reached or answers with an error
 * raises an UncheckedIOException; its cause is an AccessDenied where the server refused the login.
 */
public class ServerDataHelper {
    private final OModel mModel;

    /**
     * A checked IOException so it can be the cause of the UncheckedIOException; callers spot a
     * refused login by testing that cause.
     */
    public static class AccessDenied extends IOException {
        AccessDenied(String message) {
            super(message);
        }
    }

    public ServerDataHelper(OModel model) {
        mModel = model;
    }

    /**
     * Creates the record on the server and returns its id.
     */
    public int createOnServer(ORecordValues values) {
        // create answers with the new id as a JSON number, which fromJson passes through as a
        // Number.
        return ((Number) execute("create", Collections.singletonList(values), new JSONObject())).intValue();
    }

    public void updateOnServer(int id, ORecordValues values) {
        // write takes the id list and the values as two positional arguments, so args becomes
        // [[id], values].
        execute("write", Arrays.asList(Collections.singletonList(id), values), new JSONObject());
    }

    /**
     * The server's records that match the domain, with the given fields (and id); a many-to-one
     * comes as a list [id, "name"], an unset value as false.
     */
    @SuppressWarnings("unchecked")
    public List<OValues> searchRead(ODomain domain, List<String> fields) {
        try {
            // The domain is the one positional argument and the fields go in kwargs; fromJson
            // turns each record object into OValues, which is what makes the unchecked cast hold.
            return (List<OValues>) execute("search_read", Collections.singletonList(domain.getDomain()),
                    new JSONObject().put("fields", new JSONArray(fields)));
        } catch (JSONException e) {
            // Only putting the fields array can throw here, since execute catches its own
            // JSONExceptions.
            throw new IllegalArgumentException(e);
        }
    }

    private Object execute(String method, List<?> args, JSONObject kwargs) {
        // getUser falls back to the app's current user when the model was built without one.
        OUser user = mModel.getUser();
        try {
            JSONObject params = new JSONObject().put("service", "object").put("method", "execute_kw")
                    .put("args", new JSONArray(Arrays.asList(user.getDatabase(), user.getUserId(),
                            user.getPassword(), mModel.getModelName(), method, new JSONArray(args), kwargs)));
            // The outer JSON-RPC 2.0 envelope calls "call" with params; execute_kw takes database,
            // uid, password, model, method, args and kwargs in that order.
            byte[] request = new JSONObject().put("jsonrpc", "2.0").put("method", "call")
                    .put("params", params).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(user.getUrl() + "/jsonrpc").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws an IOException on an HTTP error status, and that is wrapped
            // below like any other I/O failure.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject response = new JSONObject(body.toString("UTF-8"));
            JSONObject error = response.optJSONObject("error");
            if (error != null) {
                JSONObject data = error.optJSONObject("data");
                String name = data == null ? "" : data.optString("name");
                // Example: data {name: "odoo.exceptions.AccessDenied", message: "Access Denied"}
                // gives an AccessDenied with the message "odoo.exceptions.AccessDenied: Access
                // Denied"; an error without data gives a plain IOException with ": " and the
                // top-level message.
                String message = name + ": " + (data == null ? error.optString("message") : data.optString("message"));
                throw name.endsWith("AccessDenied") ? new AccessDenied(message) : new IOException(message);
            }
            return fromJson(response.get("result"));
        } catch (JSONException e) {
            throw new UncheckedIOException(new IOException(e));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Arrays become ArrayLists, objects OValues and JSON null becomes null, while numbers, strings
     * and booleans pass through, so a many-to-one [7, "X"] becomes a list of an Integer and a
     * String and an unset value stays Boolean.FALSE.
     */
    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            OValues values = new OValues();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, fromJson(object.get(key)));
            }
            return values;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
