/*
 * Called after dismiss(), on the thread that handled the click.
 */
package com.obnovia.lib.view;

/**
 * What a ConfirmDialog button does; the dialog is already dismissed when it runs.
 */
public interface ActionCallback {
	void onAction();
}
