/*
 * Edits live only in this editor's fields and maps, and a new editor from Batch.User.editor()
 * starts empty, so saved values are neither kept on the device nor read back, unlike the Batch
 * SDK.
 */
package com.batch.android;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Batch push and marketing SDK (not served; a marketing service is not rebuilt):
 * edits the user's identifier, language, region, attributes and tags. save() sends nothing: there
 * is no Batch server.
 */
public class BatchUserDataEditor {
    private String identifier;
    private String language;
    private String region;
    private final Map<String, Object> attributes = new HashMap<>();
    private final Map<String, Set<String>> tags = new HashMap<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public BatchUserDataEditor setLanguage(String language) {
        this.language = language;
        return this;
    }

    public BatchUserDataEditor setRegion(String region) {
        this.region = region;
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, boolean value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor setAttribute(String key, Date value) {
        attributes.put(key, value);
        return this;
    }

    public BatchUserDataEditor removeAttribute(String key) {
        attributes.remove(key);
        return this;
    }

    public BatchUserDataEditor clearAttributes() {
        attributes.clear();
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        Set<String> set = tags.get(collection);
        if (set == null) {
            set = new HashSet<>();
            tags.put(collection, set);
        }
        set.add(tag);
        return this;
    }

    public BatchUserDataEditor clearTagCollection(String collection) {
        tags.remove(collection);
        return this;
    }

    public BatchUserDataEditor clearTags() {
        tags.clear();
        return this;
    }

    public void save() {
    }
}
