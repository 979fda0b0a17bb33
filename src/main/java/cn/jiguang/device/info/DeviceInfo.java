/*
 * Collects device, app, network and SDK identifiers into a lazily created singleton and exposes
 * them as pre-joined strings. init runs loadDeviceInfo once and then marks the object initialized,
 * while loadDeviceInfo can also be called directly to refresh every field. Blank parts are
 * replaced by a single space before joining, so each joined string keeps a fixed number of fields.
 * loadCacheState reads a byte setting separately and keeps the last value it accepted.
 */
package cn.jiguang.device.info;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.device.core.AppUtils;
import cn.jiguang.device.core.ReportUtils;
import cn.jiguang.device.helper.NetworkHelper;
import cn.jiguang.device.helper.SdkInfoHelper;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.StringUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceInfo {
    /**
     * Set only after loadDeviceInfo has run with a non-null context; transient keeps it out of
     * Java serialization.
     */
    private transient AtomicBoolean initialized = new AtomicBoolean(false);
    private String androidId;
    private String imsi;
    private String appInfo;
    private String sdkTypes;
    private String hardwareInfo;
    private String networkInfo;
    /**
     * Stays 0 until loadCacheState finds a Byte setting; a missing or non-Byte value leaves the
     * previous value in place.
     */
    private byte cacheState = 0;

    /**
     * volatile so the unlocked first check in getInstance cannot see a partly constructed object.
     */
    private static volatile DeviceInfo instance;

    private static final Object lock = new Object();

    private static final String[] STRINGS;

    static {
        // Each table entry is run through decode once at class load; code below refers to entries
        // only by index, as log tags, keys and the field separator.
        String[] encoded = {"", "", "", "", "", "", ""};
        for (int k = 0; k < encoded.length; k++) {
            encoded[k] = decode(encoded[k]);
        }
        STRINGS = encoded;
    }

    // XOR-decodes an entry of the obfuscated string table
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        // Each char is XORed with one of five keys chosen by its position modulo 5, so position 7
        // uses the key for case 2; running it twice restores the input.
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }

    private DeviceInfo() {}

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public final String getAppInfo() {
        return this.appInfo;
    }

    /**
     * A null context returns without marking the object initialized, so a later call with a real
     * context still loads.
     */
    public final void init(Context context) {
        if (!initialized.get()) {
            if (context == null) {
                return;
            }
            loadDeviceInfo(context);
            initialized.set(true);
        }
    }

    public final String getSdkTypes() {
        return this.sdkTypes;
    }

    public final void loadDeviceInfo(Context context) {
        // On a null context all fields keep their earlier values.
        if (context == null) {
            Logger.error(STRINGS[0], STRINGS[1]);
            return;
        }

        imsi = DeviceUtils.getImsi(context, imsi);

        // Any lookup failure is swallowed and a null or empty result becomes "", so androidId is
        // never null after this step.
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), STRINGS[2]);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }

        String packageName = DeviceUtils.getPackageName(context);
        String installerPkgName = DeviceUtils.getInstallerPackageName(context, "");

        // Blank names become " " so appInfo always has four separated fields.
        packageName = TextUtils.isEmpty(packageName) ? " " : packageName;
        installerPkgName = TextUtils.isEmpty(installerPkgName) ? " " : installerPkgName;
        // Fields are package name, installer package name, the context's package name and the app
        // key, joined by the STRINGS[4] entry.
        appInfo = packageName + STRINGS[4] + installerPkgName + STRINGS[4] + context.getPackageName() + STRINGS[4]
                + AppUtils.getAppKey(context);

        networkInfo = NetworkHelper.getNetworkInfo(context);

        SdkInfoHelper.getInstance();
        // Versions for four SdkType entries are concatenated in a fixed order with no separator,
        // each lookup given " " as its second argument, and the result goes to buildSdkTypes.
        String types = SdkInfoHelper.getVersion(SdkType.JPUSH.name(), " ") + "";
        types += SdkInfoHelper.getVersion(SdkType.JANALYTICS.name(), " ") + "";
        types += SdkInfoHelper.getVersion(SdkType.JSHARE.name(), " ") + "";
        types += SdkInfoHelper.getVersion(SdkType.JCORE.name(), " ");
        sdkTypes = DeviceUtils.buildSdkTypes(context, types);

        String manufacturerId = DeviceUtils.getManufacturerId(context);
        String brand = DeviceUtils.getBrand(context);
        String imeiInfo = DeviceUtils.getImei(context, " ");
        String imsiInfo = DeviceUtils.getImsi(context, " ");
        String serial = Build.SERIAL;

        manufacturerId = StringUtils.isEmpty(manufacturerId) ? " " : manufacturerId;
        brand = StringUtils.isEmpty(brand) ? " " : brand;
        // IMEI uses isValid rather than isEmpty, so a value StringUtils.isValid rejects is also
        // replaced by " ".
        imeiInfo = StringUtils.isValid(imeiInfo) ? imeiInfo : " ";
        imsiInfo = StringUtils.isEmpty(imsiInfo) ? " " : imsiInfo;

        // A blank serial, or one equal to STRINGS[3] ignoring case, becomes " ".
        if (StringUtils.isEmpty(serial) || STRINGS[3].equalsIgnoreCase(serial)) {
            serial = " ";
        }

        // The space-substituted values are saved, so a missing id is stored as " ".
        ReportUtils.saveDeviceIds(imsiInfo, brand, imeiInfo);

        // Six fields: platform tag, manufacturer id, IMSI, brand, IMEI and serial.
        hardwareInfo = DeviceUtils.platformTag + STRINGS[4] + manufacturerId + STRINGS[4] + imsiInfo + STRINGS[4]
                + brand + STRINGS[4] + imeiInfo + STRINGS[4] + serial;
    }

    /**
     * Only the first element of the returned list counts, and only when it is a Byte; the logged
     * and returned value is the current cacheState either way.
     */
    public final byte loadCacheState(Context context) {
        SdkInfoHelper sdkInfoHelper = SdkInfoHelper.getInstance();
        ArrayList<Object> settings =
            sdkInfoHelper.getSetting(context, SdkType.JPUSH.name(), 17, STRINGS[5], 0x01);
        if (settings.size() > 0x00) {
            Object value = settings.get(0);
            if (null != value && value instanceof Byte) {
                this.cacheState = (Byte) value;
            }
        }
        Logger.verbose(STRINGS[0], STRINGS[6] + cacheState);
        return this.cacheState;
    }

    public final String getHardwareInfo() {
        return this.hardwareInfo;
    }

    public final String getNetworkInfo() {
        return this.networkInfo;
    }
}
