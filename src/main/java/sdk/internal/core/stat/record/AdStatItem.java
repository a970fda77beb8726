/*
 * Holds one ad type's event counters. AdStatistics saves and restores each public int field here
 * by reflection, under the field's name.
 */
package sdk.internal.core.stat.record;

/**
 * The counts of one ad type.
 */
public class AdStatItem {
    public int count;
    public int requestCount;
    public int completeCount;
    public int showCount;
    public int exposeCount;
    public int clickCount;
    public int dismissCount;
    public int downloadClickCount;
    public int downloadStartCount;
    public int downloadFinishCount;
    public int installStartCount;
    public int installFinishCount;
}
