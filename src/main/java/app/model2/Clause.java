/*
 * Gives SimpleClause and CompoundClause one cached hash. computeHash adds a per-subtype constant
 * to the hash of that subclass's value and stores the sum in cachedHash.
 */
package app.model2;

import kotlin.NoWhenBranchMatchedException;
import template.Hashable;

public abstract class Clause implements Hashable {

    public Integer cachedHash;

    @Override
    public final int computeHash() {
        Number n = cachedHash;
        if (n != null) return n.intValue();

        int h;
        // A SimpleClause whose value hashes to 5 gives 31 + 5 = 36; a CompoundClause with the same
        // value gives 67.
        if (this instanceof SimpleClause) {
            h = 31 + (((SimpleClause) this).value).computeHash();
        } else if (this instanceof CompoundClause) {
            h = 62 + (((CompoundClause) this).value).computeHash();
        } else {
            // Any other subclass has no hash rule here and throws NoWhenBranchMatchedException
            // instead of returning a value.
            throw new NoWhenBranchMatchedException();
        }

        cachedHash = h;
        return h;
    }

    public static final ConditionReaders defaultCondition = new ConditionReaders(15, 0);

    public static final ClauseOperator defaultOperator = ClauseOperator.DEFAULT;
}
