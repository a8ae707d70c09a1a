// Replaces the maker's framework: launch count, channel values, privacy consent and store links.
package com.youhu.zen.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class YHUtils {
    private static final String LOAD_COUNT = "appLoadCount";
    private static final String AGREED_VERSION = "privacyPolicyVersion";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yh_utils", Context.MODE_PRIVATE);
    }

    // Umeng's online channel values can't be had: the manifest's application meta-data holds them.
    static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getAppLoadCount(Context context, boolean increase) {
        int count = prefs(context).getInt(LOAD_COUNT, 0);
        if (increase) {
            prefs(context).edit().putInt(LOAD_COUNT, ++count).apply();
        }
        return count;
    }

    public static boolean isHuaweiChannel(Context context) {
        return "huawei".equalsIgnoreCase(metaData(context).getString("UMENG_CHANNEL"));
    }

    public static boolean getUmengChannelReserveValue(Context context, String key, boolean defaultValue) {
        return metaData(context).getBoolean(key, defaultValue);
    }

    public static boolean hasAgreePrivacyPolicy(Context context) {
        return prefs(context).contains(AGREED_VERSION);
    }

    public static void checkAgreePrivacyPolicy(Activity activity, String appName, String agreementUrl, String policyUrl,
                                               int version, Runnable onAgree, Runnable onDisagree) {
        if (prefs(activity).getInt(AGREED_VERSION, 0) >= version) {
            onAgree.run();
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + appName + "！请您阅读并同意");
        appendLink(text, "《用户协议》", agreementUrl);
        text.append("和");
        appendLink(text, "《隐私政策》", policyUrl);
        text.append("后开始使用。");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    prefs(activity).edit().putInt(AGREED_VERSION, version).apply();
                    onAgree.run();
                })
                .setNegativeButton("不同意", (d, which) -> onDisagree.run())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void appendLink(SpannableStringBuilder text, String label, String url) {
        int start = text.length();
        text.append(label).setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startWebView(widget.getContext(), url);
            }
        }, start, text.length(), 0);
    }

    public static void rateUsNow(Activity activity) {
        startWebView(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void startWebView(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void vivoFeedback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))
                .setPackage("com.bbk.appstore"));
    }
}
