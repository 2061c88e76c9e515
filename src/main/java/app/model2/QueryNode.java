/*
 * Memoizes a hash for six QueryNode subtypes. computeHash picks a constant that is 31 times the
 * subtype's branch position, from 31 for FieldQuery to 186 for TextQuery. It adds the hash of that
 * subclass's value and caches the sum in cachedHash.
 */
package app.model2;

import kotlin.NoWhenBranchMatchedException;
import template.Hashable;

public abstract class QueryNode implements Hashable {

    public Integer cachedHash;

    @Override
    public final int computeHash() {
        Number n = cachedHash;
        if (n != null) return n.intValue();

        // A RangeQuery whose value hashes to 10 gives 62 + 10 = 72. Later calls return that 72
        // from cachedHash without rechecking the subtype.
        int h;
        if (this instanceof FieldQuery) {
            h = 31 + (((FieldQuery) this).value).computeHash();
        } else if (this instanceof RangeQuery) {
            h = 62 + (((RangeQuery) this).value).computeHash();
        } else if (this instanceof ValueQuery) {
            h = 93 + (((ValueQuery) this).value).computeHash();
        } else if (this instanceof UnionQuery) {
            h = 124 + (((UnionQuery) this).value).computeHash();
        } else if (this instanceof SetQuery) {
            h = 155 + (((SetQuery) this).value).computeHash();
        } else if (this instanceof TextQuery) {
            h = 186 + (((TextQuery) this).value).computeHash();
        } else {
            // Subtypes outside the six tested reach this branch and throw
            // NoWhenBranchMatchedException.
            throw new NoWhenBranchMatchedException();
        }

        cachedHash = h;
        return h;
    }

    public static final androidx.work.o_2 defaultPrinter = new androidx.work.o_2(28, 0);

    public static final QueryVisitor defaultVisitor = QueryVisitor.DEFAULT;
}
