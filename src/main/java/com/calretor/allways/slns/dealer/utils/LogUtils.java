/*
 * Offers verbose, debug and info log calls that all feed one private dispatcher. The dispatcher
 * checks the enabled flag and switches on the level, but every branch only breaks, so none of the
 * calls has any effect. WARN, ERROR and PRINT exist in the enum but have no public entry point.
 */
package com.calretor.allways.slns.dealer.utils;

/**
 * 处理日志管理
 *
 *
 */

public final class LogUtils {

    /**
     *      日志管理类型
     */
    enum ManageLogType {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        PRINT;
    }

    /**
     *      日志管理是否开启的标志
     */
    private static boolean enabled = true;

    /**
     *      日志管理
     *
     *
     * @param type 日志管理类型
     */
    private static void logByType(ManageLogType type) {
        if (enabled) {
            // No output is produced for any type.
            switch (type) {
                case VERBOSE:
                case DEBUG:
                case INFO:
                case WARN:
                case ERROR:
                case PRINT:
                default:
                    break;
            }
        }
    }

    /**
     *      日志管理
     *
     */
    public static void logVerbose() {
        logByType(ManageLogType.VERBOSE);
    }

    /**
     *      日志管理
     *
     */
    public static void logDebug() {
        logByType(ManageLogType.DEBUG);
    }

    /**
     *      日志管理
     *
     */
    public static void logInfo() {
        logByType(ManageLogType.INFO);
    }
    
}
