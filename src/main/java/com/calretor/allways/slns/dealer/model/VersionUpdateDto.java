/*
 * Has two levels, the outer answer and the release it carries, with every field readable only
 * through getters.
 */
package com.calretor.allways.slns.dealer.model;

/**
 * 版本更新的Dto
 */
public class VersionUpdateDto extends Dto {
    /**
     * Null when the server offers no release.
     */
    AppReleaseBean appRelease;

    public AppReleaseBean getAppRelease() {
        return appRelease;
    }

    /**
     * One published release. versionCode is text; callers parse it before comparing.
     */
    public static class AppReleaseBean extends Dto {
        String versionCode;
        String versionName;
        String downloadUrl;
        String releaseLog;
        /**
         * 1 means the update cannot be skipped.
         */
        int isMustUpdate;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getReleaseLog() {
            return releaseLog;
        }

        /**
         * An int, so an absent value reads 0, not 1.
         */
        public int getIsMustUpdate() {
            return isMustUpdate;
        }
    }
}
