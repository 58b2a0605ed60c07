package androidx.room;

/**
 * Kind 0 calls q with the text. Every other value calls d with the same text.
 */
public final class d implements Runnable {
	public final int a;
	public final QueryInterceptorDatabase b;
	public final String c;

	public d(QueryInterceptorDatabase queryInterceptorDatabase, String text, int n) {
		this.a = n;
		this.b = queryInterceptorDatabase;
		this.c = text;
	}

	@Override
	public final void run() {
		final QueryInterceptorDatabase database = this.b;
		final String text = this.c;
		final int kind = this.a;
		switch (kind) {
			default: {
				QueryInterceptorDatabase.d(database, text);
				break;
			}
			case 0: {
				QueryInterceptorDatabase.q(database, text);
				break;
			}
		}
	}
}
