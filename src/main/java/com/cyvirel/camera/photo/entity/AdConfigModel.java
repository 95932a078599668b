/*
 * Holds a reply's numeric code and its map of string settings, read through the two getters; obj
 * stays null until filled.
 */
package com.cyvirel.camera.photo.entity;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }
}
