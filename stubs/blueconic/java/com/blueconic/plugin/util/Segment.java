// Stand-in for the BlueConic Android SDK (not served): a segment the profile belongs to.
package com.blueconic.plugin.util;

public class Segment {
    private final String id;
    private final String name;

    public Segment(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
