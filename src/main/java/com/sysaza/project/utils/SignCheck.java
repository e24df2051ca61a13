/*
 * Computes the SHA-1 fingerprint of the first signing certificate of the installed package and
 * compares it, as text, with the one given to the constructor. The warning dialog is separate: it
 * shows only when showCheckErrorTips is called, and it cannot be cancelled.
 */
package com.sysaza.project.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks that the installed app is signed with the certificate whose SHA-1 fingerprint is given,
 * written as colon-separated hex pairs.
 */
public class SignCheck {
    private final Context context;
    private final String cer;

    public SignCheck(Context context, String cer) {
        this.context = context;
        this.cer = cer;
    }

    public boolean check() {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return false;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder fingerprint = new StringBuilder();
            for (byte b : digest) {
                if (fingerprint.length() > 0) {
                    fingerprint.append(':');
                }
                // Each byte becomes two upper-case hex digits, with a colon before every byte but
                // the first, so the bytes 0x0A and 0xFF give "0A:FF". The given text must use the
                // same case to match.
                fingerprint.append(String.format("%02X", b));
            }
            return fingerprint.toString().equals(cer);
        } catch (Exception e) {
            // Any failure, such as the package or the digest algorithm not being found, counts as
            // a failed check.
            return false;
        }
    }

    public void showCheckErrorTips() {
        new AlertDialog.Builder(context)
                .setTitle("警告")
                .setMessage("此应用不是正版，请到官方渠道下载")
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .show();
    }
}
