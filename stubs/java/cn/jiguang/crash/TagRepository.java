/*
 * Replacement for the push client SDK's cn.jiguang.crash.TagRepository (the SDK is not served): the tags set
 * on this device, kept as a string set "tags" in the "tags" preferences; sorted by name when asked.
 */
package cn.jiguang.crash;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TagRepository {
    private TagRepository() {
    }

    static ArrayList<TagItem> loadTags(Context context, boolean sorted) {
        Set<String> names = context.getSharedPreferences("tags", Context.MODE_PRIVATE)
                .getStringSet("tags", new HashSet<String>());
        List<String> list = new ArrayList<String>(names);
        if (sorted) {
            Collections.sort(list);
        }
        ArrayList<TagItem> tags = new ArrayList<TagItem>();
        for (String name : list) {
            tags.add(new TagItem(name));
        }
        return tags;
    }
}
