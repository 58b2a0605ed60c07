package androidx.core.util;

import android.annotation.SuppressLint;

import androidx.core.content.d;

import java.util.Objects;

/**
 * Functional clone of {@link androidx.core.util.Predicate} which is available in Java 8.
 * <p>
 * Represents a predicate (boolean-valued function) of one argument.
 * @param <T> The type of the input to the predicate
 */
@SuppressLint("UnknownNullness")
public interface Predicate<T> {

    boolean test(T t);

	/**
	 * These static bridges forward to the private helpers below so that other classes can reach
	 * them.
	 */
	static boolean a(Predicate predicate, Predicate other, Object value) {
		return predicate._lambda$or$2(other, value);
	}

	static boolean b(Object value) {
		return _lambda$isEqual$3(value);
	}

	static boolean c(Object targetRef, Object value) {
		return _lambda$isEqual$4(targetRef, value);
	}

	static boolean d(Predicate predicate, Predicate other, Object value) {
		return predicate._lambda$and$0(other, value);
	}

	static boolean e(Predicate predicate, Object value) {
		return predicate._lambda$negate$1(value);
	}

	private boolean _lambda$and$0(Predicate other, Object value) {
		// Short-circuits, so other is never tested once this predicate returns false.
		return test((T) value) && other.test(value);
	}

	private static boolean _lambda$isEqual$3(Object value) {
		// Matches only a null value.
		return Objects.isNull(value);
	}

	private static boolean _lambda$isEqual$4(Object targetRef, Object value) {
		// A null targetRef throws NullPointerException here.
		return targetRef.equals(value);
	}

	private boolean _lambda$negate$1(Object value) {
		return !test((T) value);
	}

	private boolean _lambda$or$2(Predicate other, Object value) {
		// Short-circuits, so other is never tested once this predicate returns true.
		return test((T) value) || other.test(value);
	}

	@SuppressLint("MissingNullability")
	static <T> Predicate<T> not(@SuppressLint("MissingNullability") final Predicate<? super T> target) {
		// A null target fails here, at construction, rather than when the result is first tested.
		Objects.requireNonNull(target);
		return (Predicate<T>)target.negate();
	}

	@SuppressLint("MissingNullability")
	default Predicate<T> and(@SuppressLint("MissingNullability") final Predicate<? super T> other) {
		// A null other is rejected when the predicates are combined, not later when the result is
		// tested.
		Objects.requireNonNull(other);
		// The trailing argument selects the combination: 1 here and 0 in or().
		return new a_2(this, other, 1);
	}

	@SuppressLint("MissingNullability")
	default Predicate<T> negate() {
		return new b(this, 1);
	}

	@SuppressLint("MissingNullability")
	default Predicate<T> or(@SuppressLint("MissingNullability") final Predicate<? super T> other) {
		Objects.requireNonNull(other);
		return new a_2(this, other, 0);
	}

	@SuppressLint("MissingNullability")
	static <T> Predicate<T> isEqual(@SuppressLint("MissingNullability") Object targetRef) {
		// A null target takes its own branch, so the non-null branch never works from a null
		// reference.
		if (targetRef == null) {
			return new d(11);
		}
		return new b(targetRef, 0);
	}
}
