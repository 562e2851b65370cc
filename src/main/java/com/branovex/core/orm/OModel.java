package com.branovex.core.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.branovex.core.orm.annotation.Odoo;
import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OBoolean;
import com.branovex.core.rpc.helper.ODomain;
import com.branovex.core.support.OUser;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A server model kept in a table of the app's database. Its columns are the OColumn fields of the
 * class, the field name being the column name; every table also has _id (the local key), id (the
 * server id, 0 while the row exists only on the phone) and _dirty (1 while the row waits for
 * upload).
 */
public class OModel {
    private static final Map<String, Class<?>> sModels = new ConcurrentHashMap<>();
    private final Context mContext;
    private final String mModelName;
    private final OUser mUser;
    private Map<String, OColumn> mColumns;
    private final Map<String, Odoo.Functional> mFunctionals = new HashMap<>();
    private final Map<Class<?>, OModel> mRelatedModels = new HashMap<>();

    /**
     * A null user means the app's current user.
     */
    public OModel(Context context, String modelName, OUser user) {
        mContext = context;
        mModelName = modelName;
        mUser = user;
        sModels.put(modelName, getClass());
    }

    /**
     * The model of that class, built through its (Context, OUser) constructor.
     */
    public static OModel create(Class<?> type, Context context, OUser user) {
        try {
            return (OModel) type.getConstructor(Context.class, OUser.class).newInstance(context, user);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The model of that name, or null when no model of that name was built in this process.
     */
    public static OModel get(Context context, String modelName, OUser user) {
        Class<?> type = sModels.get(modelName);
        return type == null ? null : create(type, context, user);
    }

    /**
     * The models built in this process.
     */
    static List<OModel> getModels(Context context) {
        List<OModel> models = new ArrayList<>();
        for (Class<?> type : sModels.values()) {
            models.add(create(type, context, null));
        }
        return models;
    }

    public Context getContext() {
        return mContext;
    }

    public OUser getUser() {
        return mUser != null ? mUser : OUser.current(mContext);
    }

    public String getModelName() {
        return mModelName;
    }

    public String getTableName() {
        return mModelName.replace('.', '_');
    }

    public Uri buildURI(String authority) {
        return Uri.parse("content://" + authority + "/" + mModelName);
    }

    /**
     * The content URI of this model's provider; null where no provider serves the model.
     */
    public Uri uri() {
        return null;
    }

    /**
     * Whether a sync with a data limit fetches only the records created within it.
     */
    public boolean checkForCreateDate() {
        return true;
    }

    /**
     * The domain of the server records that a sync fetches.
     */
    public ODomain defaultDomain() {
        return new ODomain();
    }

    public void onModelUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ServerDataHelper getServerDataHelper() {
        return new ServerDataHelper(this);
    }

    public Map<String, OColumn> getColumns() {
        if (mColumns == null) {
            Map<String, OColumn> columns = new LinkedHashMap<>();
            for (Class<?> type = getClass(); type != OModel.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == OColumn.class && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        try {
                            columns.put(field.getName(), (OColumn) field.get(this));
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                        Odoo.Functional functional = field.getAnnotation(Odoo.Functional.class);
                        if (functional != null && functional.store()) {
                            mFunctionals.put(field.getName(), functional);
                        }
                    }
                }
            }
            mColumns = columns;
        }
        return mColumns;
    }

    /**
     * The columns that the server holds: neither local nor one-to-many.
     */
    public List<String> getServerColumns() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, OColumn> column : getColumns().entrySet()) {
            if (isServerColumn(column.getValue())) {
                names.add(column.getKey());
            }
        }
        return names;
    }

    private static boolean isServerColumn(OColumn column) {
        return column != null && !column.isLocal() && column.getRelationType() != OColumn.RelationType.OneToMany;
    }

    /**
     * The model that a relation column points at.
     */
    public OModel getRelatedModel(OColumn column) {
        OModel model = mRelatedModels.get(column.getType());
        if (model == null) {
            model = create(column.getType(), mContext, mUser);
            mRelatedModels.put(column.getType(), model);
        }
        return model;
    }

    SQLiteDatabase getDatabase() {
        return OSQLite.get(mContext).open(this);
    }

    public Cursor query(String[] projection, String selection, String[] args, String sortOrder) {
        return getDatabase().query(getTableName(), projection, selection, args, null, null, sortOrder);
    }

    /**
     * The rows that match, with the given columns (all when null) and _id always.
     */
    public List<ODataRow> select(String[] columns, String where, String[] args) {
        String[] projection = null;
        if (columns != null) {
            projection = new String[columns.length + 1];
            projection[0] = "_id";
            System.arraycopy(columns, 0, projection, 1, columns.length);
        }
        List<ODataRow> rows = new ArrayList<>();
        try (Cursor cursor = query(projection, where, args, null)) {
            while (cursor.moveToNext()) {
                ODataRow row = new ODataRow();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getInt(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(cursor.getColumnName(i), null);
                            break;
                        default:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public ODataRow browse(int _id) {
        List<ODataRow> rows = select(null, "_id = ?", new String[]{String.valueOf(_id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The server ids of the stored rows that the server holds.
     */
    public List<Integer> getServerIds() {
        List<Integer> ids = new ArrayList<>();
        for (ODataRow row : select(new String[]{"id"}, "id != 0", null)) {
            ids.add(row.getInt("id"));
        }
        return ids;
    }

    /**
     * The local _id of the row with that server id, or 0.
     */
    public int selectRowId(int serverId) {
        List<ODataRow> rows = select(new String[]{}, "id = ?", new String[]{String.valueOf(serverId)});
        return rows.isEmpty() ? 0 : rows.get(0).getInt("_id");
    }

    /**
     * Inserts a row written on the phone; it is marked for upload. Returns its _id.
     */
    public int insert(OValues values) {
        ContentValues row = toContentValues(values, true);
        row.put("_dirty", 1);
        return save(0, row);
    }

    /**
     * Updates a row written on the phone; a change to a server column marks it for upload.
     */
    public boolean update(int _id, OValues values) {
        return getDatabase().update(getTableName(), toContentValues(values, true), "_id = ?",
                new String[]{String.valueOf(_id)}) > 0;
    }

    public int delete(String where, String[] args) {
        return getDatabase().delete(getTableName(), where, args);
    }

    /**
     * Stores the records read from the server by their server id, all or none; they are not
     * marked for upload.
     */
    public void storeServerRecords(List<OValues> records) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (OValues record : records) {
                storeServerRecord(record);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private int storeServerRecord(OValues record) {
        return save(selectRowId(((Number) record.get("id")).intValue()), toContentValues(record, false));
    }

    /**
     * Records that the row is on the server under that id, with nothing left to upload.
     */
    public void setUploaded(int _id, int serverId) {
        getDatabase().execSQL("UPDATE " + getTableName() + " SET id = ?, _dirty = 0 WHERE _id = ?",
                new Object[]{serverId, _id});
    }

    private int save(int _id, ContentValues values) {
        if (_id != 0) {
            getDatabase().update(getTableName(), values, "_id = ?", new String[]{String.valueOf(_id)});
            return _id;
        }
        for (Map.Entry<String, OColumn> column : getColumns().entrySet()) {
            Object value = column.getValue().getDefaultValue();
            if (value != null && !values.containsKey(column.getKey())) {
                values.put(column.getKey(), value.toString());
            }
        }
        return (int) getDatabase().insert(getTableName(), null, values);
    }

    /**
     * The table values of the given ones: a many-to-one given as the server's [id, "name"] points
     * at the related row (stored with its id and name when missing), an unset value (false) of a
     * column that is no boolean is null, and the stored functional columns whose depends columns
     * are given are computed from the values as given.
     */
    private ContentValues toContentValues(OValues values, boolean fromPhone) {
        Map<String, OColumn> columns = getColumns();
        ContentValues result = new ContentValues();
        boolean serverChange = false;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String name = entry.getKey();
            Object value = entry.getValue();
            OColumn column = columns.get(name);
            if (name.equals("id")) {
                result.put(name, value.toString());
            } else if (column != null && column.getRelationType() != OColumn.RelationType.OneToMany) {
                serverChange |= isServerColumn(column);
                if (value == null || (Boolean.FALSE.equals(value) && column.getType() != OBoolean.class)) {
                    result.putNull(name);
                } else if (value instanceof List) {
                    result.put(name, relatedRowId(column, (List<?>) value));
                } else {
                    result.put(name, value.toString());
                }
            }
        }
        for (Map.Entry<String, Odoo.Functional> functional : mFunctionals.entrySet()) {
            for (String depend : functional.getValue().depends()) {
                if (values.containsKey(depend)) {
                    result.put(functional.getKey(), compute(functional.getValue().method(), values));
                    break;
                }
            }
        }
        if (!fromPhone) {
            result.put("_dirty", 0);
        } else if (serverChange) {
            result.put("_dirty", 1);
        }
        return result;
    }

    private String compute(String method, OValues values) {
        try {
            return String.valueOf(getClass().getMethod(method, OValues.class).invoke(this, values));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int relatedRowId(OColumn column, List<?> idAndName) {
        OModel related = getRelatedModel(column);
        int serverId = ((Number) idAndName.get(0)).intValue();
        int rowId = related.selectRowId(serverId);
        if (rowId == 0) {
            OValues record = new OValues();
            record.put("id", serverId);
            if (related.getColumns().containsKey("name") && idAndName.size() > 1) {
                record.put("name", idAndName.get(1));
            }
            rowId = related.storeServerRecord(record);
        }
        return rowId;
    }
}
