/*
 * Formats a duration in seconds as zero-padded, colon-separated text, using a small builder. Call
 * with(seconds), then showHour, showMinute and showSecond in that order, leaving out the ones not
 * wanted, then create. Each show call extends the format pattern and reformats timeStr with every
 * part chosen so far, so create returns only the last result. For example
 * with(3725).showHour().showMinute().showSecond().create() gives "01:02:05", and
 * with(125).showMinute().showSecond() gives "02:05". If create is called before any show call, it
 * returns null.
 */
package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import java.util.Locale;

public class TimeFunctions {
    public static TimerText with(int totalDurationInSeconds) {
        return new TimerText(totalDurationInSeconds);
    }

    public static class TimerText {

        private static final String PATTERN_DIGIT = "%02d";
        private int totalDurationInSeconds;
        /**
         * Both flags only record which earlier show calls ran, so later calls know what the
         * pattern already holds and which values to pass to it.
         */
        private boolean shouldShowHour;
        private boolean shouldShowMinute;
        private String timeStr;
        private String pattern;

        TimerText(int totalDurationInSeconds) {
            this.totalDurationInSeconds = totalDurationInSeconds;
            pattern = "";
        }

        public TimerText showHour() {
            shouldShowHour = true;
            pattern = PATTERN_DIGIT;
            // Replaces the pattern rather than appending to it, so showHour only works as the
            // first call; calling it later discards minutes and seconds already added.
            timeStr = String.format(Locale.getDefault(), pattern, getHourValue());
            return this;
        }

        public TimerText showMinute() {
            shouldShowMinute = true;
            // With hours already shown, the hours value is reused and minutes are appended, for
            // example 3725 → "01:02"; without hours, minutes start a new pattern.
            if (shouldShowHour) {
                pattern += ":" + PATTERN_DIGIT;
                timeStr = String.format(Locale.getDefault(), pattern, getHourValue(), getMinuteValue());
            } else {
                pattern = PATTERN_DIGIT;
                timeStr = String.format(Locale.getDefault(), pattern, getMinuteValue());
            }
            return this;
        }

        public TimerText showSecond() {
            if (shouldShowHour && shouldShowMinute) {
                pattern += ":" + PATTERN_DIGIT;
                timeStr = String.format(Locale.getDefault(), pattern, getHourValue(), getMinuteValue(), getSecondValue());
            } else if (shouldShowMinute) {
                pattern += ":" + PATTERN_DIGIT;
                timeStr = String.format(Locale.getDefault(), pattern, getMinuteValue(), getSecondValue());
            } else {
                pattern = PATTERN_DIGIT;
                timeStr = String.format(Locale.getDefault(), pattern, getSecondValue());
            }
            // The check runs after timeStr has been reformatted, so the exception leaves the
            // builder holding the seconds-appended text; hours with seconds but no minutes is the
            // only order rejected.
            if (shouldShowHour && !shouldShowMinute) {
                throw new UnsupportedOperationException("You can not show hours and seconds without showing the minutes");
            }
            return this;
        }

        public String create() {
            return timeStr;
        }

        private int getSecondValue() {
            return totalDurationInSeconds % 60;
        }

        private int getMinuteValue() {
            // Minutes wrap at 60 because whole hours are counted by getHourValue; for 3725 this
            // gives 62 % 60 = 2.
            return (totalDurationInSeconds / 60) % 60;
        }

        private int getHourValue() {
            // Hours do not wrap at 24: 90000 seconds gives 25, and "%02d" pads only to two digits,
            // so 100 hours prints as "100".
            return totalDurationInSeconds / 3600;
        }
    }

}
