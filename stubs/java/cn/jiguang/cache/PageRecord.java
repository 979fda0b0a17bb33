/*
 * Replacement for the push client SDK's cn.jiguang.cache.PageRecord (the SDK is not served): one page visit,
 * its name and its duration in seconds, as PageTracker records it.
 */
package cn.jiguang.cache;

final class PageRecord {
    final String name;
    final long duration;

    PageRecord(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
