/*
 * Stores a shake threshold, 350 by default. setThreshold ignores zero and negative values and
 * forwards others to InvocationManager's detector when it is a ShakeDetector, so bind must have
 * run.
 */
package com.dalretec.library.invocation.detector;

import com.dalretec.library.invocation.InvocationManager;
import com.dalretec.library.invocation.detector.shake.ShakeDetector;

public class ShakeThreshold {
    private int threshold = 350;

    public void setThreshold(int threshold) {
        if (threshold > 0) {
            this.threshold = threshold;
            if (InvocationManager.getInstance().getDetector() instanceof ShakeDetector) {
                ((ShakeDetector) InvocationManager.getInstance().getDetector()).setThreshold(this.threshold);
            }
        }
    }
}
