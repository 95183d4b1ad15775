/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate once, in the constructor,
 * and compares it with an expected string. computeSignatureHash asks PackageManager for the
 * package's signatures, parses the first as an X.509 certificate, digests its encoding and formats
 * it with bytesToHex; isSignatureValid then compares trimmed strings.
 */
package com.tms.tmsAndroid.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureVerifier {

    private Context context;

    /**
     * Public and set once at construction; isSignatureValid replaces it with its trimmed form.
     */
    public String signatureHash = null;

    private String expectedSignature = null;

    public SignatureVerifier(Context context, String expectedSignature) {
        this.context = context;

        this.expectedSignature = expectedSignature;

        signatureHash = computeSignatureHash();
    }

    /**
     * 字节数组转换成字符串
     *
     * @param ba 字节数组
     */
    private String bytesToHex(byte[] ba) {
        // Integer.toHexString sign-extends negative bytes, so only the last two digits are kept,
        // and single digits get a leading zero: bytes 10 and -1 become "0A:FF", uppercase pairs
        // joined by colons with none after the last.
        StringBuilder sb = new StringBuilder(ba.length * 2);
        for (int i = 0; i < ba.length; i++) {
            String s = Integer.toHexString(ba[i]);
            int len = s.length();
            if (len == 1) {
                s = "0" + s;
            }
            if (len > 2) {
                s = s.substring(len - 2, len);
            }
            sb.append(s.toUpperCase());
            if (i < ba.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * 获取签名信息
     */
    @SuppressLint("PackageManagerGetSignatures")
    public String computeSignatureHash() {

        //包管理器
        PackageManager pm = context.getPackageManager();
        //包名
        String packageName = context.getPackageName();
        //拿签名
        int flags = PackageManager.GET_SIGNATURES;

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //签名转bytes
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is hashed, whatever others the package carries.
        byte[] cert = signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);
        //generate a X509 public key certificate
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //get the signature fingerprint by SHA1 algorithm and convert it to hex string format
        String hexString = null;
        try {
            // Digests the whole DER-encoded certificate, not just its public key; if SHA1 is
            // unavailable or encoding fails, the exception is printed and null is returned.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = bytesToHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * 是否有效
     */
    public boolean isSignatureValid() {
        // A null expected value gives false; otherwise both sides are trimmed and compared
        // exactly, so case and colon format must match the output of bytesToHex.
        if (expectedSignature != null) {
            signatureHash = signatureHash.trim();
            expectedSignature = expectedSignature.trim();

            if (signatureHash.equals(expectedSignature)) {
                return true;
            }
        }
        return false;
    }

}
