package com.elvaro.mywhatsappgallery.util;

/**
 * Time and progress conversions for the audio player's labels and seek bar.
 */
public class Utilities {

    /**
     * Formats milliseconds as "m:ss", or "h:mm:ss" from one hour on; 0 gives "0:00".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * The share of totalDuration that currentDuration has reached, from 0 to 100.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        return (int) (currentDuration * 100.0 / totalDuration);
    }

    /**
     * The position in milliseconds that a progress from 0 to 100 stands for.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
