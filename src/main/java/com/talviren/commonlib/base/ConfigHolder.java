/*
 * A single-element enum gives one process-wide AppConfig slot: setConfig replaces it and getConfig
 * returns whatever was set last.
 */
package com.talviren.commonlib.base;

/**
 * Holds the AppConfig set by the Application's onCreate; null before that.
 */
public enum ConfigHolder {
    INSTANCE;

    private AppConfig config;

    public void setConfig(AppConfig config) {
        this.config = config;
    }

    public AppConfig getConfig() {
        return config;
    }
}
