package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.jvm.functions.Function4;

public final class a_2 implements SQLiteDatabase.CursorFactory {
    public final int a;
    public final Object b;

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery sQLiteQuery) {
        switch (this.a) {
            default: {
                return FrameworkSQLiteDatabase.g((Function4) this.b, db, driver, editTable, sQLiteQuery);
            }
            case 0: 
        }
        return FrameworkSQLiteDatabase.d((SupportSQLiteQuery) this.b, db, driver, editTable, sQLiteQuery);
    }

    public a_2(Object object, int n) {
        this.a = n;
        this.b = object;
    }
}
