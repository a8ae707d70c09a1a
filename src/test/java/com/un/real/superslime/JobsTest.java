/*
 * Robolectric tests that launch UnitySlimeActivity and SplashActivity on the stubbed ad, framework
 * and Unity classes, then check the resulting views, dialogs, intents, permission requests and
 * logs. Delayed steps are reached by moving the main looper's clock with idle, and the waits are
 * sized against the stubs' fixed delays. Static switches such as AdProxyManager.fill steer the
 * stubs and are reset after every test. Launches within one test share the application and its
 * preferences.
 */
package com.un.real.superslime;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.unity.FB;
import com.youhu.zen.ad.AdProxyManager;
import com.youhu.zen.framework.utils.YHUtils;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static final String POLICY = "https://company.example/default_privacy_policy.html?p0=abcd&p1=00";
    private ActivityController<UnitySlimeActivity> controller;

    @After
    public void resetProcessState() {
        AdProxyManager.fill = true;
        FB.galleryShow = false;
        UnitySlimeActivity.doTryRequestWESPermission = false;
    }

    private UnitySlimeActivity launch() {
        // Cleared first so that getLatestAlertDialog reports only a dialog this launch shows, or
        // null.
        ShadowAlertDialog.reset();
        controller = Robolectric.buildActivity(UnitySlimeActivity.class).setup();
        return controller.get();
    }

    private UnitySlimeActivity launchAndAnswer(int button) {
        UnitySlimeActivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchShowsOverlayAndConsentWithTheChannelsPolicyAndDecliningSkipsAdsAndPermissions() {
        // After declining and waiting past the stub's 1000 ms ad init and 3000 ms splash, the mask
        // must still be up, with no splash, no banner and no permission request.
        UnitySlimeActivity activity = launchAndAnswer(AlertDialog.BUTTON_NEGATIVE);
        activity.greenscreenInit();
        idle(6000);
        assertTrue(activity.findViewById(R.id.splash_mask).isShown());
        assertFalse(activity.findViewById(R.id.splash_wrapper).isShown());
        assertFalse(activity.findViewById(R.id.adContainer).isShown());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Sets the channel meta-data that YHUtils reads to HUAWEI. The next launch asks for
        // consent again because declining stored nothing.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID)
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "HUAWEI");
        launch();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        assertTrue(text.toString().contains("SuperSlime"));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(message);
        assertEquals("https://company.example/user_agreement.html", opened().getDataString());
        links[1].onClick(message);
        // Here the policy link ends in 12, unlike the 01 that viewPrivacyPolicy gives on the
        // default channel.
        assertEquals(POLICY + "12", opened().getDataString());
    }

    @Test
    public void agreeingShowsSplashAndBannerOnceAdsInitializeAndIsRemembered() {
        UnitySlimeActivity activity = launchAndAnswer(AlertDialog.BUTTON_POSITIVE);
        ViewGroup wrapper = activity.findViewById(R.id.splash_wrapper);
        ViewGroup splash = activity.findViewById(R.id.splash_fragment_container);
        ViewGroup banner = activity.findViewById(R.id.adContainer);
        activity.showBanner();
        // 500 ms is short of the stub's 1000 ms ad init, so showBanner has put nothing up yet.
        idle(500);
        assertEquals(0, splash.getChildCount() + banner.getChildCount());
        // At 1100 ms the ads are initialized: the splash is in place and the mask is down.
        idle(600);
        assertEquals(1, splash.getChildCount());
        assertTrue(activity.findViewById(R.id.splash_logo_text).isShown());
        assertFalse(activity.findViewById(R.id.splash_mask).isShown());
        View first = banner.getChildAt(0);
        activity.showBanner();
        // By 4100 ms the splash, shown at 1000 ms for the stub's 3000 ms, has been dismissed, so
        // the wrapper is emptied and hidden while the banner stays.
        idle(3000);
        assertTrue(banner.isShown());
        assertEquals(1, banner.getChildCount());
        assertNotSame(first, banner.getChildAt(0));
        assertEquals(0, wrapper.getChildCount());
        assertEquals(View.GONE, wrapper.getVisibility());
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void slimeInitDropsMaskLaterButNotOnceTheActivityIsGone() {
        View mask = launch().findViewById(R.id.splash_mask);
        controller.get().onSlimeInit();
        // The mask must still be up 150 ms after onSlimeInit and gone by 250 ms.
        idle(150);
        assertTrue(mask.isShown());
        idle(100);
        assertFalse(mask.isShown());
        mask = launch().findViewById(R.id.splash_mask);
        controller.get().onSlimeInit();
        // Tearing the activity down before the delay runs must cancel the hiding, so the mask
        // keeps its VISIBLE setting.
        controller.pause().stop().destroy();
        idle(300);
        assertEquals(View.VISIBLE, mask.getVisibility());
    }

    @Test
    public void interstitialSkipsFirstGalleryShowKeepsIntervalAndRetriesAfterFailure() {
        UnitySlimeActivity activity = launch();
        // Dialogs already shown, such as the consent dialog, are counted first so that only
        // interstitials count; three calls in a row then show one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.galleryShow();
        activity.galleryShow();
        activity.galleryShow();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        idle(30_000);
        // A failed load must not use up the interval: the attempt right after it still shows,
        // making two.
        AdProxyManager.fill = false;
        activity.showInterstitialIfReachInterval();
        AdProxyManager.fill = true;
        activity.showInterstitialIfReachInterval();
        assertEquals(dialogs + 2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rewardVideoRewardsTheGameOnlyWhenVideosShow() {
        UnitySlimeActivity activity = launch();
        assertTrue(activity.showRewardVideo());
        // The stub Unity player logs object.method(argument) under the tag Unity, so the empty
        // reward argument shows as ().
        assertEquals("IronSourceEvents.onRewardedVideoAdRewarded()", ShadowLog.getLogsForTag("Unity").get(0).msg);
        AdProxyManager.fill = false;
        assertFalse(activity.showRewardVideo());
    }

    @Test
    public void storagePermissionAskedOncePerProcessOnLaunchesOneModThree() {
        UnitySlimeActivity activity = launchAndAnswer(AlertDialog.BUTTON_POSITIVE);
        activity.greenscreenInit();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, asked);
        // -1 is PERMISSION_DENIED, which must bring up the missing-permission toast.
        activity.onRequestPermissionsResult(1, asked, new int[] {-1});
        assertEquals("应用缺少必要的权限，可能无法使用部分服务和功能", ShadowToast.getTextOfLatestToast());
        activity = launch();
        activity.colorizeStart();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        UnitySlimeActivity.doTryRequestWESPermission = false;
        // With the once-per-process flag cleared, only the launch count can stop the next request.
        // The application's onCreate made the count 1, and this call makes it 2.
        YHUtils.getAppLoadCount(activity, true);
        activity = launch();
        activity.greenscreenInit();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void backFinishesOnlyFromGalleryAndThenEndsTheProcess() {
        UnitySlimeActivity activity = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.dispatchKeyEvent(back));
        assertFalse(activity.isFinishing());
        FB.galleryShow = true;
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
        // Destroying the last live activity is expected to kill the process through the
        // application's exit-on-finish check.
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void linksOpenStorePagePolicyAndVivoFeedback() {
        UnitySlimeActivity activity = launch();
        activity.rateUs();
        assertEquals("market://details?id=com.un.real.superslime", opened().getDataString());
        activity.viewPrivacyPolicy();
        assertEquals(POLICY + "01", opened().getDataString());
        activity.feedback();
        assertEquals("com.bbk.appstore", opened().getPackage());
    }

    @Test
    public void splashAsksItsPermissionsAndFinishesAfterItsDelay() {
        // Taken before setup. The paused looper's clock moves only when idled, so this equals the
        // time the splash measures its delay from.
        long created = SystemClock.uptimeMillis();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, activity.getWindow().getStatusBarColor());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {READ_PHONE_STATE, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE}, asked);
        AdProxyManager.fill = false;
        // Denying one permission still shows the splash, and with no fill the stub dismisses it at
        // once.
        activity.onRequestPermissionsResult(1, asked, new int[] {-1, 0, 0});
        // At 95 ms after creation, the minimum splash delay must not yet have finished the
        // activity; 10 ms later it must have.
        idle(created + 95 - SystemClock.uptimeMillis());
        assertFalse(activity.isFinishing());
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileProviderSharesAppFilesAsReadableContentUris() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "slime.txt");
        Files.write(file.toPath(), "slime".getBytes());
        Uri uri = FileProvider.getUriForFile(app, "com.un.real.superslime.fileprovider", file);
        assertEquals("content://com.un.real.superslime.fileprovider/files/slime.txt", uri.toString());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getContentResolver().openInputStream(uri)))) {
            assertEquals("slime", in.readLine());
        }
    }
}
