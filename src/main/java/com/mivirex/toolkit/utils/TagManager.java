package com.mivirex.toolkit.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide source of unique string tags, used for push navigation fragments and provider
 * listeners. A tag is live from getNextTag until it is handed back with removeTag.
 */
public class TagManager {

    private static TagManager instance = null;

    private final Set<String> liveTags = new HashSet<>();
    private long nextTagNumber = 0;

    public static synchronized TagManager getInstance() {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    private TagManager() {
    }

    /**
     * @return a non-empty tag that no live tag equals. Numbers only grow, so a tag handed back is
     * not given out again in this process.
     */
    public synchronized String getNextTag() {
        String tag;
        do {
            tag = String.valueOf(nextTagNumber++);
        } while (liveTags.contains(tag));

        liveTags.add(tag);
        return tag;
    }

    /**
     * Hands a tag back. Null (a tag never taken) is accepted and ignored.
     */
    public synchronized void removeTag(String tag) {
        if (tag != null) {
            liveTags.remove(tag);
        }
    }
}
