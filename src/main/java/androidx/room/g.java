package androidx.room;

/**
 * Kinds 0, 1, 2 and 3 call g, i, d and h. Any other value calls k.
 */
public final class g implements Runnable {
	public final int a;
	public final QueryInterceptorStatement b;

	public g(QueryInterceptorStatement queryInterceptorStatement, int kind) {
		this.a = kind;
		this.b = queryInterceptorStatement;
	}

	@Override
	public final void run() {
		// The statement is captured at construction, so each run acts on that same instance.
		QueryInterceptorStatement queryInterceptorStatement = this.b;
		final int kind = this.a;
		switch (kind) {
			default: {
				QueryInterceptorStatement.k(queryInterceptorStatement);
				break;
			}
			case 3: {
				QueryInterceptorStatement.h(queryInterceptorStatement);
				break;
			}
			case 1: {
				QueryInterceptorStatement.i(queryInterceptorStatement);
				break;
			}
			case 2: {
				QueryInterceptorStatement.d(queryInterceptorStatement);
				break;
			}
			case 0: {
				QueryInterceptorStatement.g(queryInterceptorStatement);
				break;
			}
		}
	}
}
