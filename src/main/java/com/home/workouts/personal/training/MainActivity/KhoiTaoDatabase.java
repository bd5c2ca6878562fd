/*
 * Builds the app's four SQLite databases from SQL scripts in assets, each only if its file does
 * not exist yet. For database_fix.sqlite it also copies the English rows of three tables once for
 * every other language code in SplashActivity.language.
 */
package com.home.workouts.personal.training.MainActivity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// tao cac database lan chay dau tien: schema va du lieu mau trong assets/sql (mot cau lenh moi dong)
public class KhoiTaoDatabase {
    /**
     * Each statement reinserts every English row with the bound code in the lang position. Because
     * the INSERT has no column list, each SELECT must follow the table's column order. With
     * English and two other languages, every English row gains two copies.
     */
    private static final String[] CHEP_NGON_NGU = {
            "INSERT INTO exercise SELECT id, ?, name, des FROM exercise WHERE lang='en'",
            "INSERT INTO challenge SELECT idchallenge, ?, namechallenge FROM challenge WHERE lang='en'",
            "INSERT INTO plan SELECT IDPlan, ?, NamePlan, Column2, Code, fav FROM plan WHERE lang='en'"};

    public static void tao(Context context) {
        taoDatabase(context, "database_fix.sqlite", "sql/database_fix.sql", true);
        taoDatabase(context, "Plan.sqlite", "sql/Plan.sql", false);
        taoDatabase(context, "myplan3", "sql/myplan3.sql", false);
        taoDatabase(context, "myplan5.sqlite", "sql/myplan5.sql", false);
    }

    private static void taoDatabase(Context context, String tenDatabase, String fileSql, boolean chepNgonNgu) {
        // database da co thi giu nguyen du lieu nguoi dung
        if (context.getDatabasePath(tenDatabase).exists()) {
            return;
        }
        SQLiteDatabase database = context.openOrCreateDatabase(tenDatabase, Context.MODE_PRIVATE, null);
        // The whole script runs in one transaction, so an exception leaves no half-filled tables.
        database.beginTransaction();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileSql), "UTF-8"));
            String dong;
            while ((dong = reader.readLine()) != null) {
                dong = dong.trim();
                // Only whole lines are skipped: blank lines and lines starting with "--". A
                // comment after a statement on the same line is passed to execSQL.
                if (dong.length() > 0 && !dong.startsWith("--")) {
                    database.execSQL(dong);
                }
            }
            reader.close();
            if (chepNgonNgu) {
                for (String sql : CHEP_NGON_NGU) {
                    SQLiteStatement statement = database.compileStatement(sql);
                    // cac ngon ngu khac cua SplashActivity lay lai dong tieng Anh
                    for (String ngonNgu : SplashActivity.language) {
                        // English is skipped because its rows are the source; copying them again
                        // would duplicate them.
                        if (ngonNgu.equals("en")) continue;
                        // The compiled statement is reused, and only its single parameter is
                        // rebound for each language.
                        statement.bindString(1, ngonNgu);
                        statement.execute();
                    }
                    statement.close();
                }
            }
            database.setTransactionSuccessful();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            database.endTransaction();
            database.close();
        }
    }
}
