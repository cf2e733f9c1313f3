package com.azhon.appupdate.listener;

/**
 * STAND-IN for the app-update library (not served here): the update dialog's button callback.
 */
public interface OnButtonClickListener {
    void onButtonClick(int id);
}
