/*
 * Passes exactly when the Boolean it receives is true, so allMatch requires every permission
 * granted.
 */
package com.example.myapplication;

import java.util.function.Predicate;

public final class BooleanPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((Boolean) obj).booleanValue();
    }
}
