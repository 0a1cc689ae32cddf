package com.lannedor.bithdaysongwithlyrics.sanash.util;

/**
 * A picture folder: its bucket id, its name and the path of its newest picture.
 */
public class SCOTT_Bucket {

    String id, name, path;

    public SCOTT_Bucket(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
