/*
 * Plain carrier, in public fields, of an app's name, key, id and API address.
 */
package com.talviren.commonlib.base;

/**
 * Settings that the app hands to ConfigHolder when it starts.
 */
public class AppConfig {
    public String appName;
    public String appKey;
    public String appId;
    public String apiUrl;
}
