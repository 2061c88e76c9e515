/*
 * Checks a boxed number against a rule chosen by kind. Most kinds accept a non-negative Long;
 * kinds 0, 5 and 6 also require it below 100. Kind 25, kind 28 and every kind outside 0 to 28
 * accept a Double from 0.0 to 1.0 inclusive. Every branch but kind 0 reads a READER field from a
 * template class into a local before returning.
 */
package app.model2;

import validation.ValueValidator;

public final class RangeValidator implements ValueValidator {

    /**
     * Fixed at construction; selects the isValid branch. Any value outside 0 to 28, negative ones
     * included, falls to the default branch.
     */
    public final int kind;

    public RangeValidator(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isValid(Object o) {
        // The unused template field reads make sure the owning class is initialized.
        switch (kind) {
            // Kind 0 is the only branch that reads no template field. It accepts 0 to 99, so 42
            // passes and 100 fails.
            case 0: {
                // Unboxing through this cast means a null o throws NullPointerException. An
                // Integer or other non-Long throws ClassCastException before any range test.
                long v = (Long) o;
                return v >= 0 && v < 100;
            }
            // Kinds 1 to 4 read CountTemplate and have no upper bound: Long.MAX_VALUE passes and
            // -1 fails.
            case 1: {
                long v = (Long) o;
                CountReaders reader = CountTemplate.READER;
                return v >= 0;
            }
            case 2: {
                long v = (Long) o;
                CountReaders reader = CountTemplate.READER;
                return v >= 0;
            }
            case 3: {
                long v = (Long) o;
                CountReaders reader = CountTemplate.READER;
                return v >= 0;
            }
            case 4: {
                long v = (Long) o;
                CountReaders reader = CountTemplate.READER;
                return v >= 0;
            }
            // Kinds 5 and 6 read CountTemplate like kinds 1 to 4 but add the bound of kind 0,
            // accepting only 0 to 99.
            case 5: {
                long v = (Long) o;
                CountReaders reader = CountTemplate.READER;
                return v >= 0 && v < 100;
            }
            case 6: {
                long v = (Long) o;
                CountReaders reader = CountTemplate.READER;
                return v >= 0 && v < 100;
            }
            // Kinds 7 to 12 read SizeTemplate and accept any non-negative Long.
            case 7: {
                long v = (Long) o;
                SizeReaders reader = SizeTemplate.READER;
                return v >= 0;
            }
            case 8: {
                long v = (Long) o;
                SizeReaders reader = SizeTemplate.READER;
                return v >= 0;
            }
            case 9: {
                long v = (Long) o;
                SizeReaders reader = SizeTemplate.READER;
                return v >= 0;
            }
            case 10: {
                long v = (Long) o;
                SizeReaders reader = SizeTemplate.READER;
                return v >= 0;
            }
            case 11: {
                long v = (Long) o;
                SizeReaders reader = SizeTemplate.READER;
                return v >= 0;
            }
            case 12: {
                long v = (Long) o;
                SizeReaders reader = SizeTemplate.READER;
                return v >= 0;
            }
            // Kinds 13 to 24 read IndexTemplate.READER, typed CountReaders as in kinds 1 to 6, and
            // accept any non-negative Long.
            case 13: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 14: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 15: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 16: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 17: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 18: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 19: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 20: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 21: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 22: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 23: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            case 24: {
                long v = (Long) o;
                CountReaders reader = IndexTemplate.READER;
                return v >= 0;
            }
            // Kind 25 expects a Double, so passing a Long throws ClassCastException. Both 0.0 and
            // 1.0 pass and 1.5 fails. NaN fails because every comparison with NaN is false.
            case 25: {
                double d = (Double) o;
                LevelReaders reader = LevelTemplate.READER;
                return d >= 0.0 && d <= 1.0;
            }
            // Kinds 26 and 27 read LevelTemplate like kind 25 but take a Long and only require it
            // to be non-negative.
            case 26: {
                long v = (Long) o;
                LevelReaders reader = LevelTemplate.READER;
                return v >= 0;
            }
            case 27: {
                long v = (Long) o;
                LevelReaders reader = LevelTemplate.READER;
                return v >= 0;
            }
            // Kind 28 applies the same closed 0.0 to 1.0 range on a Double as the default branch,
            // reading RatioTemplate.
            case 28: {
                double d = (Double) o;
                RatioReaders reader = RatioTemplate.READER;
                return d >= 0.0 && d <= 1.0;
            }
            // Reached by any kind not listed, including negative kinds. Such a kind is checked as
            // a Double in 0.0 to 1.0 rather than rejected, so a Long argument throws
            // ClassCastException here.
            default: {
                double d = (Double) o;
                RatioReaders reader = RatioTemplate.READER;
                return d >= 0.0 && d <= 1.0;
            }
        }
    }

}
