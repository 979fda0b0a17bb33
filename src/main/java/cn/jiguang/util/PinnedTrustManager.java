/*
 * Checks TLS server certificates against a trust store that holds one certificate built from a
 * stored string, and checks hostnames through the platform's default verifier. The constructor
 * parses that certificate and puts it in a new in-memory key store. It then keeps the first
 * X509TrustManager that the default factory builds over that store. checkServerTrusted rejects
 * empty chains, checks the leaf certificate's validity dates, then hands the chain to that
 * manager. The strings for the certificate, its alias and the log messages are filled in by the
 * static decoder when the class loads, so they exist before any constructor runs.
 */
package cn.jiguang.util;

import cn.jiguang.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 用于在SSL Socket通信中，自己验证证书的类。
 */
public final class PinnedTrustManager implements HostnameVerifier, X509TrustManager {
    /**
     * Filled once by the static block; judging by use, index 4 is the certificate type, 6 the
     * encoded certificate, 5 the key-store alias and 1 the log tag.
     */
    private static final String[] STRINGS = new String[8];

    static {
        String[] encoded = {"", "", "", "", "", "", "", ""};
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // 以五个值循环异或解码每个字符
            do {
                int i;
                // The key repeats every five characters, so position 7 gives 7 % 5 = 2 and is
                // XORed with 24.
                switch (position % 5) {
                    case 0:
                        i = 102;
                        break;
                    case 1:
                        i = 26;
                        break;
                    case 2:
                        i = 24;
                        break;
                    case 3:
                        i = 106;
                        break;
                    default:
                        i = 79;
                }
                chars[position] = (char) (chars[position] ^ i);
                position++;
            } while (position < chars.length);
            STRINGS[index] = new String(chars).intern();
        }
    }

    /**
     * Shared by all instances; when true, verify returns false for every host without asking the
     * default verifier.
     */
    public static boolean verifyDisabled;

    /**
     * 默认的证书信任管理器。
     */
    private X509TrustManager defaultTrustManager;

    /**
     * 构造函数，加载自定义证书到keyStore。
     */
    public PinnedTrustManager() {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(STRINGS[4]);
            InputStream stream = new ByteArrayInputStream(STRINGS[6].getBytes());
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(stream);
            stream.close();

            KeyStore.TrustedCertificateEntry entry = new KeyStore.TrustedCertificateEntry(certificate);

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with a null stream and null password gives an empty store, so the factory
            // trusts only the single certificate added next.
            keyStore.load(null, null);
            keyStore.setEntry(STRINGS[5], entry, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());

            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // 找到默认的X509TrustManager
            for (TrustManager manager : trustManagers) {
                if (manager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) manager;
                    break;
                }
            }

        } catch (Exception e) {
            // A failure is only printed, which leaves defaultTrustManager null, so any later
            // server check ends in a CertificateException.
            e.printStackTrace();
        }
    }

    // 不验证客户端证书。
    @Override
    public final void checkClientTrusted(X509Certificate[] cert, String authType) {
        Logger.log(STRINGS[1], STRINGS[3]);
    }

    // 验证服务器证书。
    @Override
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        Logger.log(STRINGS[1], STRINGS[0]);
        // Throws an exception if the server's certificate is not trusted

        if (certificates == null || certificates.length == 0) {
            throw new CertificateException(STRINGS[2]);
        }

        // Only the leaf certificate's validity dates are checked here; the rest of the chain is
        // left to the delegate.
        if (certificates[0] != null) {
            certificates[0].checkValidity();
        }

        // 用加载了自定义证书的信任管理器校验证书链
        if (defaultTrustManager == null) {
            throw new CertificateException("No trust manager available");
        }
        defaultTrustManager.checkServerTrusted(certificates, authType);
    }

    /**
     * 获取证书发布者。
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Logger.log(STRINGS[1], STRINGS[7]);
        return defaultTrustManager.getAcceptedIssuers();
    }

    /**
     * 验证域名：证书要属于这个域名。
     */
    @Override
    public final boolean verify(String domainName, SSLSession session) {
        return !verifyDisabled && HttpsURLConnection.getDefaultHostnameVerifier().verify(domainName, session);
    }

}
