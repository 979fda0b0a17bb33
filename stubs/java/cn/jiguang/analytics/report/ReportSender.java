/*
 * Plain stand-in for the push client SDK's cn.jiguang.analytics.report.ReportSender (the SDK is not served):
 * there is no report server, so it logs how many reports wait in the queue folder (see FileUtils).
 */
package cn.jiguang.analytics.report;

import android.content.Context;

import cn.jiguang.base.data.FileUtils;
import cn.jiguang.log.Logger;

import java.io.File;

public final class ReportSender {
    private ReportSender() {
    }

    public static void send(Context context) {
        File[] queued = FileUtils.reportDir(context).listFiles();
        Logger.debug("ReportSender", "reports waiting: " + (queued == null ? 0 : queued.length));
    }
}
