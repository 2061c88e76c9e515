/*
 * Memoizes a hash for eight Statement subtypes. computeHash picks 31 times the subtype's branch
 * position, from 31 for AssignStatement to 248 for HaltStatement. It adds that subclass's value
 * hash and stores the sum in cachedHash. Later calls return the stored value without rechecking
 * the subtype.
 */
package app.model2;

import kotlin.NoWhenBranchMatchedException;
import template.Hashable;

public abstract class Statement implements Hashable {

    public Integer cachedHash;

    @Override
    public final int computeHash() {
        Number n = cachedHash;
        if (n != null) return n.intValue();

        // A GotoStatement whose value hashes to 3 yields 217 + 3 = 220. The addition wraps on int
        // overflow rather than failing.
        int h;
        if (this instanceof AssignStatement) {
            h = 31 + (((AssignStatement) this).value).computeHash();
        } else if (this instanceof BlockStatement) {
            h = 62 + (((BlockStatement) this).value).computeHash();
        } else if (this instanceof CallStatement) {
            h = 93 + (((CallStatement) this).value).computeHash();
        } else if (this instanceof DeclareStatement) {
            h = 124 + (((DeclareStatement) this).value).computeHash();
        } else if (this instanceof EmitStatement) {
            h = 155 + (((EmitStatement) this).value).computeHash();
        } else if (this instanceof ForStatement) {
            h = 186 + (((ForStatement) this).value).computeHash();
        } else if (this instanceof GotoStatement) {
            h = 217 + (((GotoStatement) this).value).computeHash();
        } else if (this instanceof HaltStatement) {
            h = 248 + (((HaltStatement) this).value).computeHash();
        } else {
            // Any subclass other than the eight tested lands here and throws
            // NoWhenBranchMatchedException instead of producing a hash.
            throw new NoWhenBranchMatchedException();
        }

        cachedHash = h;
        return h;
    }

    public static final ExpressionReaders defaultExpression = new ExpressionReaders(28, 0);

    public static final StatementVisitor defaultVisitor = StatementVisitor.DEFAULT;
}
