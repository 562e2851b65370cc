/*
 * Keeps one helper per application context over a single database file and makes each model's
 * table lazily. OModel.getDatabase calls get and then open, which runs CREATE TABLE IF NOT EXISTS
 * the first time this helper sees a model name. Version upgrades go to every model built in the
 * process through onModelUpgrade.
 */
package com.branovex.core.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branovex.core.orm.fields.OColumn;
import com.branovex.core.orm.fields.types.OFloat;
import com.branovex.core.orm.fields.types.OInteger;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's one database. Each model's table is made on its first use.
 */
class OSQLite extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sparkmicrogrants.db";
    private static final int DATABASE_VERSION = 1;
    private static OSQLite sInstance;
    private final Context mContext;
    /**
     * Model names whose table this instance has already ensured; a new instance checks them again,
     * which IF NOT EXISTS turns into a no-op.
     */
    private final Set<String> mTables = new HashSet<>();

    private OSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    static synchronized OSQLite get(Context context) {
        Context app = context.getApplicationContext();
        // Any context of the same app yields its application context, so all callers share one
        // helper; a different application context replaces it.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new OSQLite(app);
        }
        return sInstance;
    }

    /**
     * Left empty because open makes each table on the model's first use.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only models whose constructors ran in this process are in the registry, so a model not
        // yet used gets no upgrade call.
        for (OModel model : OModel.getModels(mContext)) {
            model.onModelUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * The database, with the model's table made if this is its first use.
     */
    synchronized SQLiteDatabase open(OModel model) {
        SQLiteDatabase db = getWritableDatabase();
        // add returns false for a name already present, so the CREATE statement runs once per
        // model per helper.
        if (mTables.add(model.getModelName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(model.getTableName())
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER DEFAULT 0, _dirty INTEGER DEFAULT 0");
            for (Map.Entry<String, OColumn> column : model.getColumns().entrySet()) {
                OColumn.RelationType relation = column.getValue().getRelationType();
                // A one-to-many gets no column here, because the related rows point back through
                // their own many-to-one.
                if (relation != OColumn.RelationType.OneToMany) {
                    Class<?> type = column.getValue().getType();
                    // A many-to-one holds the related row's _id and so is INTEGER, as is OInteger;
                    // OFloat is REAL; every other type, OBoolean included, is TEXT.
                    sql.append(", ").append(column.getKey()).append(relation != null || type == OInteger.class
                            ? " INTEGER" : type == OFloat.class ? " REAL" : " TEXT");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
