package androidx.room;

/**
 * Kinds 0 through 4 select a QueryInterceptorDatabase hook. Any other value goes to o.
 */
public final class c_2 implements Runnable {
	public final int a;
	public final QueryInterceptorDatabase b;

	public c_2(QueryInterceptorDatabase queryInterceptorDatabase, int n) {
		this.a = n;
		this.b = queryInterceptorDatabase;
	}

	@Override
	public final void run() {
		final QueryInterceptorDatabase database = this.b;
		final int kind = this.a;
		switch (kind) {
			// Listed first, but this branch only catches values outside 0 to 4, because case order
			// does not affect matching.
			default: {
				QueryInterceptorDatabase.o(database);
				break;
			}
			case 1: {
				QueryInterceptorDatabase.s(database);
				break;
			}
			case 2: {
				QueryInterceptorDatabase.k(database);
				break;
			}
			case 3: {
				QueryInterceptorDatabase.h(database);
				break;
			}
			case 0: {
				QueryInterceptorDatabase.g(database);
				break;
			}
			case 4: {
				QueryInterceptorDatabase.l(database);
				break;
			}
		}
	}
}
