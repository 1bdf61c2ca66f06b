/*
 * Converts between milliseconds, clock text and seek-bar percent, always cutting values down to
 * whole seconds before other arithmetic, so the shown time and the seek position stay on second
 * boundaries.
 */
package com.pelneto.sample.utils;

/**
 * Time maths for the audio bars: the seek bar runs from 0 to 100 over the track.
 */
public class Utilities {

    /**
     * "M:SS", or "H:MM:SS" from one hour on.
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Integer division drops the sub-second part: 999 ms gives 0:00, and 3 725 400 ms gives
        // 1:02:05.
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Played share of the track in whole percent, counted in whole seconds; 0 for an empty track.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        long totalSeconds = totalDuration / 1000;
        if (totalSeconds <= 0) {
            return 0;
        }
        // Multiplying by 100 before dividing keeps the percent from being lost to integer
        // division: 30 500 and 120 000 ms give 30 * 100 / 120 = 25.
        return (int) (currentDuration / 1000 * 100 / totalSeconds);
    }

    /**
     * The track position, in ms on a whole second, for a seek bar progress in percent.
     */
    public int progressToTimer(int progress, int totalDuration) {
        // Example: progress 25 over 120 900 ms is 25 * 120 / 100 = 30 s, so 30 000 ms; a total
        // under one second gives 0.
        return (int) ((long) progress * (totalDuration / 1000) / 100) * 1000;
    }
}
