/*
 * Replacement for the push client SDK's cn.jiguang.device.core.ReportRecord (the SDK is not served): one row of
 * the request statistics table of ReportDbHelper.
 */
package cn.jiguang.device.core;

public final class ReportRecord {
    private final String index;
    private final String netType;
    private final String networkId;
    private final String sdkVersion;
    private final String tag;
    private final int point;
    private final int count;
    private final int less1s;
    private final int between1sAnd3s;
    private final int greater3s;
    private final int other;

    ReportRecord(String index, String netType, String networkId, String sdkVersion, String tag, int point, int count,
            int less1s, int between1sAnd3s, int greater3s, int other) {
        this.index = index;
        this.netType = netType;
        this.networkId = networkId;
        this.sdkVersion = sdkVersion;
        this.tag = tag;
        this.point = point;
        this.count = count;
        this.less1s = less1s;
        this.between1sAnd3s = between1sAnd3s;
        this.greater3s = greater3s;
        this.other = other;
    }

    public String getIndex() {
        return index;
    }

    public String getNetType() {
        return netType;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getTag() {
        return tag;
    }

    public int getPoint() {
        return point;
    }

    public int getCount() {
        return count;
    }

    public int getLess1sCount() {
        return less1s;
    }

    public int getBetween1sAnd3sCount() {
        return between1sAnd3s;
    }

    public int getGreater3sCount() {
        return greater3s;
    }

    public int getOtherCount() {
        return other;
    }
}
