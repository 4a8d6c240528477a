/*
 * Builds and migrates the SQLite database citydriver.db from SQL scripts stored as raw resources.
 * onCreate runs the script for the resource version. onUpgrade runs an upgrade script when the old
 * version is 5 or higher, and otherwise drops and rebuilds three tables; onDowngrade always
 * rebuilds. Scripts are split line by line into statements ended by ';'.
 */
package cn.obvara.city.driver.app;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import cn.obvara.city.driver.R;
import cn.obvara.city.driver.common.BaseDbHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AppDbHelper extends BaseDbHelper {
    // 数据库名称
    public static final String NAME = "citydriver.db";

    /**
     * Expanded with TextUtils.expandTemplate, where ^1 is the version text: version 7 gives
     * "db_ver7", and an upgrade from 5 to 7 gives "db_ver7_upgrade5".
     */
    public static final String Script_Name_Template = "db_ver^1";

    private static final String Tag = "AppBaseDbHelper";

    /**
     * Overwritten by the constructor with the resource version, which onCreate then uses to name
     * the script.
     */
    public static int VERSION = 7;

    public int scriptId;

    AppDbHelper(Context context) {
        super(context, NAME, context.getResources().getInteger(R.integer.app_db_version));
        VERSION = context.getResources().getInteger(R.integer.app_db_version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        doScript(db, String.valueOf(VERSION));
    }

    private void doScript(SQLiteDatabase db, String version) {
        final String scriptName = TextUtils.expandTemplate(Script_Name_Template, version).toString();
        BufferedReader reader = null;
        // A missing raw resource yields id 0, and the method returns without running anything, so
        // an absent script leaves the database unchanged.
        this.scriptId = getResources().getIdentifier(scriptName, "raw", mContext.getPackageName());
        if (this.scriptId == 0)
            return;
        InputStream input = getResources().openRawResource(this.scriptId);
        try {
            Log.i(Tag, "创建db--begin");
            reader = new BufferedReader(new InputStreamReader(input));
            executeSqlScript(db, reader);
            Log.i(Tag, "创建db--end");
        } catch (IOException ioe) {
            // A read error stops the script part-way; statements already executed stay applied.
            Log.e(Tag, ":::onCreate+DatabaseHelper:error");
        } finally {
            try {
                if (input != null)
                    input.close();
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ioe) {
                Log.e(Tag, ioe.getMessage());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // From version 5 up, the database migrates in place with one script named for the new and
        // old versions. Older databases lose the data in the three tables, which are then
        // recreated.
        if (oldVersion >= 5) {
            doScript(db, newVersion + "_upgrade" + oldVersion);
        } else {
            // 直接删除所有表并重建
            if ($.isDebugable())
                Log.w(Tag, "更新db--begin");
            String[] tables = new String[]{"driver_order",
                    "driver_location",
                    "city_action"};
            for (String s : tables) {
                String sql = "DROP TABLE IF EXISTS  " + s;
                db.execSQL(sql);
            }
            onCreate(db);
            Log.i(Tag, "更新db--end");
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 直接删除所有表并重建
        if ($.isDebugable())
            Log.w(Tag, "降级db--begin");
        String[] tables = new String[]{"driver_order",
                "driver_location",
                "city_action"};
        for (String s : tables) {
            String sql = "DROP TABLE IF EXISTS  " + s;
            db.execSQL(sql);
        }
        onCreate(db);
    }

    private void executeSqlScript(SQLiteDatabase db, BufferedReader reader) throws IOException {

        StringBuilder sql = new StringBuilder();
        List<String> tables = new ArrayList<String>();
        for (; ; ) {
            String line = reader.readLine();
            if (line == null)
                break;
            // The '#' test runs before trimming, so only lines with '#' in the first column are
            // skipped. Lines starting with '=' have every '=' removed and are collected as table
            // names.
            if (TextUtils.isEmpty(line) || line.startsWith("#"))
                continue;
            if (line.startsWith("=")) {
                line = line.replaceAll("=", "");
                tables.add(line);
                continue;
            }
            Log.i(Tag, "###### line : " + line);
            line = line.trim();
            int idx = line.indexOf(';');
            // Only the first ';' on a line closes a statement. For "INSERT ...; CREATE ..." the
            // text up to the ';' is executed, and the rest starts the next statement.
            if (idx >= 0) {
                String firstStr = line.substring(0, idx + 1);
                sql.append(firstStr).append('\n');
                try {
                    db.execSQL(sql.toString());
                } catch (SQLException e) {
                    Log.e(Tag, e.getMessage());
                }
                sql = new StringBuilder();
                if (idx < line.length()) {
                    String lastStr = line.substring(idx + 1);
                    if (!TextUtils.isEmpty(lastStr))
                        sql.append(lastStr);
                }
            } else {
                sql.append(line).append('\n');
            }
        }
        // Text left after the last ';' is executed as a final statement.
        if (sql.length() > 0) {
            try {
                db.execSQL(sql.toString());
            } catch (SQLException e) {
                Log.e(Tag, e.getMessage());
            }
        }
    }

}
