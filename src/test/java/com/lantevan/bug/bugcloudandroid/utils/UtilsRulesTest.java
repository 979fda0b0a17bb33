package com.lantevan.bug.bugcloudandroid.utils;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void validator() {
        assertTrue(Validator.isEmail("ann.lee@mail.example.org"));
        assertFalse(Validator.isEmail("ann@"));
        assertFalse(Validator.isEmail("ann mail@x.org"));
        assertTrue(Validator.isPassword("abc123"));
        assertFalse(Validator.isPassword("abc12"));
        assertFalse(Validator.isPassword("abc 1234"));
        assertFalse(Validator.isPassword("12345678901234567"));
        assertTrue(Validator.isUserName("张三"));
        assertFalse(Validator.isUserName("  "));
        assertFalse(Validator.isUserName("abcdefghijk"));
        assertTrue(Validator.isTel("13812345678"));
        assertFalse(Validator.isTel("1381234567"));
    }

    @Test
    public void aesRoundTrip() {
        String secret = AES.encrypt("pässwörd 密码");
        assertNotEquals("pässwörd 密码", secret);
        assertEquals("pässwörd 密码", AES.decrypt(secret));
    }

    @Test
    public void howLongTimeAndFormatSize() {
        Date now = new Date();
        assertEquals("刚刚", Utils.howLongTime(new Date(now.getTime() - 30_000), now));
        assertEquals("5分钟前", Utils.howLongTime(new Date(now.getTime() - 5 * 60_000), now));
        assertEquals("3小时前", Utils.howLongTime(new Date(now.getTime() - 3 * 3600_000), now));
        assertEquals("2天前", Utils.howLongTime(new Date(now.getTime() - 2 * 86400_000L), now));
        assertEquals("512B", Utils.formatSize(512));
        assertEquals("1.5KB", Utils.formatSize(1536));
        assertEquals("2.0MB", Utils.formatSize(2 * 1024 * 1024));
    }

    @Test
    public void haltEmoji_dropsEmojiKeepsText() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        TextUtils.haltEmoji(editText);
        editText.setText("bug\uD83D\uDE00云☺");
        assertEquals("bug云", editText.getText().toString());
    }
}
