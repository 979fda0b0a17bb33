/*
 * Polls the app's files directory for a marker file and records the outcome in
 * ComponentGuard.processCheckState, which ComponentGuard's query methods read.
 */
package cn.jiguang.process.guard;

import android.content.Context;

import cn.jiguang.log.Logger;
import cn.jiguang.process.ContextHolder;
import cn.jiguang.util.DeviceUtils;

import java.io.File;

/**
 * 进程检查 Runnable - 最多 10 次、每次间隔 100ms 检测 files 目录下的文件
 */
final class ProcessCheckTask implements Runnable {

    @Override
    public final void run() {
        Context context = ContextHolder.appContext;
        // When no check is needed, the state becomes 0 at once and no polling happens.
        if (!DeviceUtils.needsProcessCheck(context)) {
            ComponentGuard.processCheckState = 0;
            return;
        }
        // Polls up to 10 times, 100 ms apart, so about one second at most; finding the file sets
        // state 1 and stops the loop.
        for (int i = 10; i > 0; i--) {
            try {
                File tagFile = new File(context.getFilesDir(), ComponentGuard.strings[3]);
                Logger.verbose(ComponentGuard.strings[1], ComponentGuard.strings[4] + i);
                if (tagFile.exists()) {
                    ComponentGuard.processCheckState = 1;
                    break;
                }
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt sets state 1 but does not break, so polling continues with the
                // remaining attempts.
                ComponentGuard.processCheckState = 1;
            } catch (Exception e) {
                Logger.debug(ComponentGuard.strings[1], ComponentGuard.strings[6]);
                ComponentGuard.processCheckState = 1;
                break;
            }
        }
        // A state still at -1 means every poll missed without error, so it becomes 0.
        if (ComponentGuard.processCheckState == -1) {
            ComponentGuard.processCheckState = 0;
        }
        Logger.verbose(ComponentGuard.strings[1], ComponentGuard.strings[5] + ComponentGuard.processCheckState);
    }
}
