package com.dalretec.library;

import android.app.Application;

import com.dalretec.library.config.DebugConfig;
import com.dalretec.library.dialog.IntroDialog;
import com.dalretec.library.invocation.InvocationManager;
import com.dalretec.library.invocation.InvocationType;

/**
 * 对外入口
 * The SDK facade a host app calls: start it once from Application.onCreate with the app key and
 * secret, then change its settings through getInstance().
 */
public class Dalretec {

    private static Dalretec instance;
    private final DalretecCore core;
    private boolean emailFiledVisibility = true;
    private boolean emailFiledRequied = false;
    private boolean introMessageenabled = true;
    private boolean shouldPlaySounds = false;
    private int shakingThreshold = 350;

    private Dalretec(DalretecCore core) {
        this.core = core;
    }

    /**
     * Starts the SDK: device info, activity tracking, the shake detector and the delayed intro
     * message.
     */
    public static void start(Application application, String appKey, String appSecret) {
        DebugConfig.init(application);
        instance = new Dalretec(new DalretecCore(application, appKey, appSecret));
        instance.core.startSdk();
        InvocationManager.getInstance().setInvocationType(InvocationType.SHAKE);
        IntroDialog.showIntroDialog();
    }

    public static Dalretec getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance.core.getApplication();
    }

    public String getAppKey() {
        return core.getAppKey();
    }

    public String getAppSecret() {
        return core.getAppSecret();
    }

    public boolean isEmailFiledVisibility() {
        return emailFiledVisibility;
    }

    public void setEmailFiledVisibility(boolean emailFiledVisibility) {
        this.emailFiledVisibility = emailFiledVisibility;
    }

    public boolean isEmailFiledRequied() {
        return emailFiledRequied;
    }

    public void setEmailFiledRequied(boolean emailFiledRequied) {
        this.emailFiledRequied = emailFiledRequied;
    }

    public boolean isIntroMessageenabled() {
        return introMessageenabled;
    }

    public void setIntroMessageenabled(boolean introMessageenabled) {
        this.introMessageenabled = introMessageenabled;
    }

    public boolean isShouldPlaySounds() {
        return shouldPlaySounds;
    }

    public void setShouldPlaySounds(boolean shouldPlaySounds) {
        this.shouldPlaySounds = shouldPlaySounds;
    }

    public int getShakingThreshold() {
        return shakingThreshold;
    }

    /**
     * A higher value needs a stronger shake; the running detector takes it at once.
     */
    public void setShakingThreshold(int shakingThreshold) {
        this.shakingThreshold = shakingThreshold;
        InvocationManager.getInstance().updateShakingThreshold();
    }
}
