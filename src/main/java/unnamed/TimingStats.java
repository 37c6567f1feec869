/*
 * Timing summary over a list of PathEntry samples. update scans each sample, takes its duration as
 * finished minus created time, and folds it into the max, min and average that the getters return.
 * The values reflect the most recent update call.
 */
package unnamed;

import java.util.Vector;

public class TimingStats {

    private Vector samples;

    protected long maxTime, minTime, averageTime, lastTime;
    protected int failCount;
    
    public TimingStats() {
        samples = new Vector(10, 0);
        maxTime = 0;
        // Starts at Integer.MAX_VALUE so the first sample's duration replaces it.
        minTime = Integer.MAX_VALUE;
        averageTime = 0;
        failCount = 0;
        lastTime = 0;
    }

    /**
     * Max and min are not reset here, so they hold extremes across calls.
     */
    public void update() {
        long total = 0, createdTime;
        long finishedTime = 0;
        PathEntry entry;
        for (int i = 0; i < samples.size(); i++) {
            entry = (PathEntry)samples.elementAt(i);
            finishedTime = entry.getFinishedTime();
            createdTime = entry.getCreatedTime();
            long totalTime = finishedTime - createdTime;
            total += totalTime;
            if (totalTime > maxTime) maxTime = totalTime;
            if (totalTime < minTime) minTime = totalTime;
        }
        // Integer division over all samples, left unchanged when there are none; e.g. durations
        // 10, 20 and 25 give 55/3 = 18.
        if (samples.size() != 0) averageTime = total / samples.size();
    }
    public final long getMaxTime() { return maxTime; }
    public final long getMinTime() { return minTime; }
    public final long getAverageTime() { return averageTime; }
    public final long getLastTime() { return lastTime; }
    public final int getFailCount() { return failCount; }
    
    public String getSampleCountText() {
        return Integer.toString(samples.size());    
    }
}
