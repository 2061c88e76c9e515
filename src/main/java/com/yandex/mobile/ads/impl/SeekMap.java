/*
 * Describes a stream's total duration, the pair of points to use for a requested time, and whether
 * seeking is possible at all. SeekPoints is an immutable pair of non-null points. ConstantSeekMap
 * always answers with a fixed duration, one pair built at construction, and not seekable.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import r2.ArgumentUtils;

public interface SeekMap {

    public static final class SeekPoints {

        public final SeekPoint first;

        public final SeekPoint second;

        /**
         * Uses the same point for both fields, so equals and toString treat the pair as a single
         * point.
         */
        public SeekPoints(SeekPoint seekPoint) {
            this(seekPoint, seekPoint);
        }

        public final boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || SeekPoints.class != obj.getClass()) {
                return false;
            }
            SeekPoints seekPoints = (SeekPoints) obj;
            return this.first.equals(seekPoints.first) && this.second.equals(seekPoints.second);
        }

        /**
         * Computes 31 * first + second, which agrees with equals because both use the same two
         * fields in the same order.
         */
        public final int hashCode() {
            return this.second.hashCode() + (this.first.hashCode() * 31);
        }

        public final String toString() {
            StringBuilder builder = new StringBuilder("[").append(this.first);
            SeekPoint seekPoint = this.first;
            SeekPoint seekPoint2 = this.second;
            // The second point is passed only when it differs from the first, so an equal pair
            // prints as one bracketed point and a distinct pair prints both, comma-separated.
            return ArgumentUtils.appendAndBuild(builder, seekPoint.equals(seekPoint2) ? "" : ", " + seekPoint2, "]");
        }

        public SeekPoints(SeekPoint seekPoint, SeekPoint seekPoint2) {
            // Both points go through Assertions.checkNotNull before being stored, so equals and
            // hashCode can dereference them directly.
            this.first = Assertions.checkNotNull(seekPoint);
            this.second = Assertions.checkNotNull(seekPoint2);
        }
    }

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

    boolean isSeekable();

    public static class ConstantSeekMap implements SeekMap {

        private final long durationUs;

        private final SeekPoints seekPoints;

        public ConstantSeekMap() {
            // Passes the same sentinel duration value and a start position of 0, so the single
            // point is SeekPoint.START.
            this(-9223372036854775807L, 0L);
        }

        @Override // com.yandex.mobile.ads.impl.SeekMap
        public final long getDurationUs() {
            return this.durationUs;
        }

        /**
         * Ignores timeUs and returns the one pair fixed in the constructor, whatever time is asked
         * for.
         */
        @Override // com.yandex.mobile.ads.impl.SeekMap
        public final SeekPoints getSeekPoints(long timeUs) {
            return this.seekPoints;
        }

        @Override // com.yandex.mobile.ads.impl.SeekMap
        public final boolean isSeekable() {
            return false;
        }

        public ConstantSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            // A start position of 0 reuses the shared SeekPoint.START; any other value gets a new
            // SeekPoint built from 0 and startPosition, used as both points of the pair.
            this.seekPoints = new SeekPoints(startPosition == 0 ? SeekPoint.START : new SeekPoint(0L, startPosition));
        }
    }
}
