package com.sysaza.project.config;

/**
 * The look of the one-tap login page.
 */
public interface AuthPageConfig {
    void configAuthPage();

    void onResume();

    void release();
}
