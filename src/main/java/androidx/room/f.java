package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Kind 0 calls t and any other value calls x, each with the same database, query and program.
 */
public final class f implements Runnable {
	public final int a;
	public final QueryInterceptorDatabase b;
	public final SupportSQLiteQuery c;
	public final QueryInterceptorProgram d;

	/**
	 * The query and program are stored unchanged and are used only when run() executes.
	 */
	public f(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int kind) {
		this.a = kind;
		this.b = queryInterceptorDatabase;
		this.c = supportSQLiteQuery;
		this.d = queryInterceptorProgram;
	}

	@Override
	public final void run() {
		final QueryInterceptorDatabase database = this.b;
		final SupportSQLiteQuery supportSQLiteQuery = this.c;
		final QueryInterceptorProgram queryInterceptorProgram = this.d;
		final int kind = this.a;
		switch (kind) {
			default: {
				QueryInterceptorDatabase.x(database, supportSQLiteQuery, queryInterceptorProgram);
				break;
			}
			case 0: {
				QueryInterceptorDatabase.t(database, supportSQLiteQuery, queryInterceptorProgram);
				break;
			}
		}
	}
}
