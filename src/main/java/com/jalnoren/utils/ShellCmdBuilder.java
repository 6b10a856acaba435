/*
 * Collects "am start" arguments in call order, keeps the package apart so that it goes last, and
 * runs the finished line as a new process. get() returns a fresh builder, so options never carry
 * over.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an activity with the shell's "am start" instead of Context.startActivity, for builds
 * whose devices let only that open other apps (manifest meta-data CMD_START_ACTIVITY = true).
 */
public class ShellCmdBuilder {

    private final List<String> cmd = new ArrayList<>();
    private String target;

    public static boolean isCmdStartActivity() {
        // Absent meta-data means false.
        return App.get().METADATA.getBoolean("CMD_START_ACTIVITY", false);
    }

    public static ShellCmdBuilder get() {
        return new ShellCmdBuilder();
    }

    private ShellCmdBuilder() {
        cmd.add("am");
        cmd.add("start");
    }

    public ShellCmdBuilder setAction(String action) {
        return add("-a", action);
    }

    public ShellCmdBuilder addFlags(int flags) {
        // Flags go as a decimal number: 0x10000000 becomes "268435456".
        return add("-f", String.valueOf(flags));
    }

    public ShellCmdBuilder setDataUri(String uri) {
        return add("-d", uri);
    }

    /**
     * The package comes last in an "am start" line, as its target.
     */
    public ShellCmdBuilder setPackage(String pkg) {
        target = pkg;
        return this;
    }

    public ShellCmdBuilder setComponent(String pkg, String cls) {
        // Gives -n pkg/cls, naming one activity explicitly.
        return add("-n", pkg + "/" + cls);
    }

    private ShellCmdBuilder add(String option, String value) {
        cmd.add(option);
        cmd.add(value);
        return this;
    }

    public void execShellCmd() {
        // Built on a copy, so calling execShellCmd again does not add the package twice.
        List<String> line = new ArrayList<>(cmd);
        if (target != null) {
            line.add(target);
        }
        try {
            // Not waited for; only an exception from starting the process reaches the log.
            new ProcessBuilder(line).redirectErrorStream(true).start();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
