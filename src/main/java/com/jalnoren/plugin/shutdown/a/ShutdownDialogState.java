/*
 * Process-wide flag kept in an eagerly created singleton. It starts true, so the first exit dialog
 * can open.
 */
package com.jalnoren.plugin.shutdown.a;

/**
 * Whether no exit dialog is open: PluginShutdown opens one only while this is true, and the
 * dialogs set it again when they close.
 */
public class ShutdownDialogState {

    private static final ShutdownDialogState instance = new ShutdownDialogState();

    /**
     * Not volatile or synchronized. The writes shown all happen in dialog dismiss callbacks, which
     * run on the UI thread.
     */
    private boolean dismiss = true;

    public static ShutdownDialogState getInstance() {
        return instance;
    }

    public boolean isDismiss() {
        return dismiss;
    }

    public void setDismiss(boolean dismiss) {
        this.dismiss = dismiss;
    }
}
