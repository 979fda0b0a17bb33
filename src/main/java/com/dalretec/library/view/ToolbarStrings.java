package com.dalretec.library.view;

/**
 * Texts of the feedback screen's toolbar buttons: 0 the screenshot button, 3 send.
 */
public class ToolbarStrings {

    public static CharSequence getText(int index) {
        switch (index) {
            case 0:
                return "截图";
            case 3:
                return "发送";
            default:
                return "";
        }
    }
}
