/*
 * Replacement for the push client SDK's cn.jiguang.crash.TagItem (the SDK is not served): a tag of this device,
 * equal to another of the same name.
 */
package cn.jiguang.crash;

final class TagItem {
    final String name;

    TagItem(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TagItem && name.equals(((TagItem) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
