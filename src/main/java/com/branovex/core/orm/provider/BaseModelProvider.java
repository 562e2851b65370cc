/*
 * Serves any model built in this process through the ContentProvider interface. model() resolves
 * the first path segment with OModel.get, and a second segment adds an _id condition to the
 * caller's selection. Writes go through the model's insert, update and delete, and each one
 * notifies the URI that query registers its cursors on.
 */
package com.branovex.core.orm.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.branovex.core.orm.ODataRow;
import com.branovex.core.orm.OModel;
import com.branovex.core.orm.OValues;

import java.util.List;

/**
 * Serves the rows of the model named by the URI path, content://authority/model[/_id], from the
 * model's table. A URI of another authority, or of a model not built in this process, is refused.
 */
public abstract class BaseModelProvider extends ContentProvider {

    public abstract String authority();

    @Override
    public boolean onCreate() {
        return true;
    }

    private OModel model(Uri uri) {
        List<String> path = uri.getPathSegments();
        OModel model = !authority().equals(uri.getAuthority()) || path.isEmpty() ? null
                : OModel.get(getContext(), path.get(0), null);
        if (model == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return model;
    }

    private static String where(Uri uri, String selection) {
        // concatenateWhere ANDs the row condition onto any caller selection: "name = ?" on an item
        // URI becomes "(name = ?) AND (_id = ?)".
        return uri.getPathSegments().size() > 1 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] whereArgs(Uri uri, String[] args) {
        // The id is appended after the caller's arguments so it lines up with the _id placeholder
        // added last, giving ["A", "5"] for args ["A"] on row 5.
        return uri.getPathSegments().size() > 1
                ? DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()}) : args;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = model(uri).query(projection, where(uri, selection), whereArgs(uri, selectionArgs), sortOrder);
        // Registers the cursor so observers of this URI are told when notifyChange fires for it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return (uri.getPathSegments().size() > 1 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/")
                + model(uri).getModelName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new _id is appended to the caller's URI: .../res.partner with _id 12 gives
        // .../res.partner/12.
        Uri row = ContentUris.withAppendedId(uri, model(uri).insert(toValues(values)));
        notifyChange(uri);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        OModel model = model(uri);
        // Each matched row goes through OModel.update so it is marked for upload when a server
        // column changes; the empty projection still returns _id.
        List<ODataRow> rows = model.select(new String[]{}, where(uri, selection), whereArgs(uri, selectionArgs));
        OValues changes = toValues(values);
        for (ODataRow row : rows) {
            model.update(row.getInt("_id"), changes);
        }
        notifyChange(uri);
        // Counts the matched rows, not the updates that changed a row.
        return rows.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = model(uri).delete(where(uri, selection), whereArgs(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    /**
     * The boxed values are copied as they are; the model's toContentValues turns them into strings
     * later.
     */
    private static OValues toValues(ContentValues values) {
        OValues result = new OValues();
        for (String key : values.keySet()) {
            result.put(key, values.get(key));
        }
        return result;
    }
}
