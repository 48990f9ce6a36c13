/*
 * Checks for, downloads and installs a newer Android build. checkForUpdate sends the platform and
 * the current version name to getLatestAppVersion, and compareVersions decides whether the reply
 * is newer; if it is, showUpdate builds the popup, whose right button calls download. download
 * streams the APK over OkHttp into the one cache file from apkFile, and posts each progress step,
 * the failure state or the install through the main-thread handler, because OkHttp calls back on
 * its own threads. deleteDownloadedApk removes that same file, so a caller can clean up after
 * installing or giving up.
 */
package app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.prilalin.pets.R;
import com.prilalin.pets.bean.AppVersionBean;
import com.prilalin.pets.popup.AppupDatePopUp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.api.NoticeApi;
import network.ServiceFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.RxSchedulers;
import toast.ToastUtils2;

/**
 * Asks the server for the newest Android release. A newer one is offered in AppupDatePopUp: the
 * right button downloads its APK into the cache, with the progress on the popup, and hands it to
 * the installer; the left one closes the popup, and is hidden for a forced release. A check the
 * user asked for (showLatest) also says when the app is up to date.
 */
public class AppUpdateManager {

    private final Context context;
    private final boolean showLatest;
    private final Handler main = new Handler(Looper.getMainLooper());

    public AppUpdateManager(Context context, boolean showLatest) {
        this.context = context;
        this.showLatest = showLatest;
    }

    /** The APK that a download left behind, once it is installed or given up. */
    public void deleteDownloadedApk() {
        // The path is fixed, so this removes whatever the last download wrote; when there is no
        // file, delete just returns false, which is ignored.
        apkFile().delete();
    }

    public void checkForUpdate() {
        String current = AppUtils.getAppVersionName();
        Map<String, Object> map = new HashMap<>();
        map.put("platform", "android");
        map.put("version", current);
        new ServiceFactory().create(NoticeApi.class).getLatestAppVersion(map)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe(resp -> {
                    // An update is offered only for a successful reply with data whose version is
                    // strictly newer: server 1.2.10 against installed 1.2.9 compares 10 with 9 and
                    // offers it. An equal or older version, a failed reply or a request error
                    // toasts only when showLatest is set, so a check the user did not ask for
                    // stays silent.
                    if (resp.isSuccess() && resp.data != null
                            && compareVersions(resp.data.version, current) > 0) {
                        showUpdate(resp.data);
                    } else if (showLatest) {
                        ToastUtils2.show(R.string.already_the_latest_version);
                    }
                }, e -> {
                    if (showLatest) {
                        ToastUtils2.show(R.string.network_error);
                    }
                });
    }

    private void showUpdate(AppVersionBean bean) {
        AppupDatePopUp popUp = new AppupDatePopUp(context);
        popUp.tvMessage.setText(bean.upgradeContent);
        popUp.llProgress.setVisibility(View.GONE);
        // isForce 1 hides the close button and blocks outside taps and back, so the popup can only
        // lead to a download; any other value lets the user close it.
        popUp.tvLeft.setVisibility(bean.isForce == 1 ? View.GONE : View.VISIBLE);
        popUp.setOutSideDismiss(bean.isForce != 1);
        popUp.setBackPressEnable(bean.isForce != 1);
        popUp.tvRight.setOnClickListener(v -> {
            // Disabled so a second tap cannot start a second download into the same file; failed
            // enables it again.
            popUp.tvRight.setEnabled(false);
            popUp.llProgress.setVisibility(View.VISIBLE);
            download(bean.fileUrl, popUp);
        });
        popUp.showPopupWindow();
    }

    private void download(String url, AppupDatePopUp popUp) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failed(popUp));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = apkFile();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and percent then stays
                    // 0 for the whole download.
                    long total = response.body().contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Posts only when the whole percent changes: a 10,000,000-byte APK read in
                        // 8192-byte chunks takes about 1,221 reads but posts at most 101 updates.
                        if (percent == shown) {
                            continue;
                        }
                        shown = percent;
                        main.post(() -> {
                            popUp.seekBar.setProgress(percent);
                            popUp.tvStatus.setText(percent + "%");
                        });
                    }
                } catch (IOException e) {
                    // The partial file is deleted, so a truncated APK is never left for the
                    // installer.
                    file.delete();
                    main.post(() -> failed(popUp));
                    return;
                }
                // This runs after the try block has closed both streams, so the installer gets the
                // complete file.
                main.post(() -> {
                    popUp.dismiss();
                    AppUtils.installApp(file);
                });
            }
        });
    }

    private void failed(AppupDatePopUp popUp) {
        // Re-enabling lets the user retry from the same popup; the hint reads network_error for
        // HTTP errors as well.
        popUp.tvRight.setEnabled(true);
        popUp.tvHint.setText(R.string.network_error);
    }

    private File apkFile() {
        return new File(context.getCacheDir(), "update.apk");
    }

    /** Compares dotted version names part by part, numerically; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        // A null version counts as having no parts, so every part reads 0: null against 0.0 gives
        // 0, and 1.2 against 1.2.0 also gives 0.
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Non-digits are stripped before parsing, so 3-beta2 reads as 32; an empty part, or
            // one too long for an int, throws and counts as 0.
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
