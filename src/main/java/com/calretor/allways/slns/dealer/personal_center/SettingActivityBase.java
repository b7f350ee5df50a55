/*
 * Settings screen logic: OnViewClick routes the clear-cache row, the version row and the logout
 * label by view id. Clearing the cache and logging out both go through a CancelDialog whose
 * confirm listener does the work. checkVersion posts a version query through requestManager and
 * hands a successful result to UpdateChecker. SettingActivity_ assigns the views and cacheUtil,
 * and it moves clearCache and checkVersion onto background tasks.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.CancelDialog;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.FileUtils;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.UpdateChecker;

public class SettingActivityBase extends ActivityBase {

    RelativeLayout clearCacheRow, checkVersionRow;
    TextView versionNameView;
    TextView logoutView, cacheSizeView;

    /**
     * Null until SettingActivity_'s onViewChanged creates it; clearCache depends on that having
     * happened.
     */
    FileUtils cacheUtil;

    /**
     * Kept as a field so the callback reads the response from the same request object that was
     * dispatched.
     */
    private RestBean<VersionUpdateDto> versionRequest;
    private VersionUpdateDto versionInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressWarnings("unused")
    void clearCache() {
        cacheUtil.deleteRecursively(this.getCacheDir());// 删除/data/data/com.xxx.xxx/cache目录下所有内容
        // External cache is cleared when storage is mounted or is not removable;
        // getExternalCacheDir can still return null when the storage is unavailable, hence the
        // last check.
        if ((Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable())
                && this.getExternalCacheDir() != null) {
            cacheUtil.deleteRecursively(this.getExternalCacheDir()); // 外部存储存在并可用，删除外部存储中的缓存
        }
    }

    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_clear_cache:
                CancelDialog clearCacheDialog = new CancelDialog(SettingActivityBase.this, "确定清楚缓存吗？");
                clearCacheDialog.listener = new CancelDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // In SettingActivity_ clearCache runs as a background task, so the 0KB
                        // label and the toast appear without waiting for the deletion to finish.
                        clearCache();
                        cacheSizeView.setText("0KB");
                        showToast("清除完毕");
                    }
                };
                break;
            case R.id.rl_check_version:
                checkVersion();
                break;
            case R.id.tv_click_logout:
                CancelDialog dialog = new CancelDialog(SettingActivityBase.this, "确定退出登录吗？");
                dialog.listener = new CancelDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // After logging out, onBackPressed leaves the settings screen.
                        KeyboardUtils.logout(ApplicationContext.getInstance(), true);
                        showToast("退出登录");
                        onBackPressed();
                    }
                };
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unused")
    public void checkVersion() {
        PostData postData = new PostData();
        postData.push("type", "2");
        postData.post();
        LogUtils.logInfo();
        versionRequest = requestManager.queryVersionUpdate(postData);
        // dispatch is given the request and a callback; on success the response data is passed
        // with true to UpdateChecker.checkUpdate, using this activity as the context.
        RestResultDispatcher.dispatch(versionRequest, new RestCallback() {
            @Override public void onSuccess() {
                versionInfo = versionRequest.getRepData();
                UpdateChecker.checkUpdate(SettingActivityBase.this, versionInfo, true);
            }

            @Override public void onFailure() {
                new StringBuilder("jdoe:fail--").append(versionRequest.getRepMsg()).append(versionRequest.getRepCode());
                LogUtils.logInfo();
            }
        });
        LogUtils.logDebug();
    }
}
