/*
 * Static logging facade that forwards each level call and each stack-trace print to a single
 * delegate registered through setDelegete. Until a delegate is set, or after null is set, every
 * call does nothing.
 */
package com.rallerel.imgo.cmyys.util.statusbar;

public class QMUILog {
    /**
     * The only state, shared by all callers; each setDelegete call replaces the previous delegate.
     */
    private static QMUILogDelegate sDelegete;

    public static void setDelegete(QMUILogDelegate delegete) {
        sDelegete = delegete;
    }

    public static void d(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.d(tag, msg, args);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.i(tag, msg, args);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.w(tag, msg, args);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (sDelegete != null) {
            sDelegete.e(tag, msg, args);
        }
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (sDelegete != null) {
            sDelegete.printErrStackTrace(tag, tr, format, args);
        }
    }

    /**
     * Implementations receive msg or format together with the raw args, so any formatting is up to
     * them.
     */
    public interface QMUILogDelegate {
        void d(String tag, String msg, Object... args);

        void i(String tag, String msg, Object... args);

        void w(String tag, String msg, Object... args);

        void e(String tag, String msg, Object... args);

        void printErrStackTrace(String tag, Throwable tr, String format, Object... args);
    }
}
