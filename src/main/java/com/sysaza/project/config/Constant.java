package com.sysaza.project.config;

public class Constant {
    /**
     * The styles of the one-tap login page; CUSTOM_XML is the page built from a custom XML layout.
     */
    public enum UI_TYPE {
        FULL_PORT, FULL_LAND, DIALOG_PORT, DIALOG_LAND, DIALOG_BOTTOM, CUSTOM_VIEW, CUSTOM_XML
    }
}
