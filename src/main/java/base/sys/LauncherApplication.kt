/*
 * Application entry point that publishes itself through AppContextHolder, installs MultiDex,
 * chooses the API base URL and environment type from a stored preference, and opens its
 * SharedPreferences. Only after all of that does it set isReady. DialogAction checks isReady
 * before showing or dismissing, so its dialogs stay inert until every step of onCreate has run.
 */
package base.sys

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.multidex.MultiDex
import app.common.PreferenceUtils
import com.petlayson.common.base.BaseApplication
import java.lang.ref.WeakReference
import java.util.Stack
import core.ApiConfig
import core.AppContextHolder

open class LauncherApplication : BaseApplication() {
    private val activityStack = Stack<WeakReference<Activity>>()
    private var preferences: SharedPreferences? = null
    /**
     * Readable from outside but written only by onCreate, as its final step.
     */
    var isReady = false
        private set

    private fun resolveBaseUrl(): String {
        val dynamicUrlEnabled = AppConfig.isEnabled()

        // A stored ENVIRONMENT_TYPE of 1 or 2 selects the test host. A stored 0, any other value
        // such as 5, or a disabled AppConfig falls through to the production host.
        if (dynamicUrlEnabled && PreferenceUtils.getSharedPreferenceInt("SP_ENVIRONMENT_INFO", "ENVIRONMENT_TYPE") != 0) {
            when (PreferenceUtils.getSharedPreferenceInt("SP_ENVIRONMENT_INFO", "ENVIRONMENT_TYPE")) {
                1, 2 -> return "https://test.storefront.example/"
            }
        }

        // 加载默认的正式域名
        return "https://www.storefront.example/"
    }

    private fun resolveEnvironmentType(): Int {
        val dynamicUrlEnabled = AppConfig.isEnabled()

        // Returns the stored type when AppConfig is enabled and the type is non-zero; otherwise
        // returns 3, the same value AppConfig starts with.
        return if (dynamicUrlEnabled && PreferenceUtils.getSharedPreferenceInt("SP_ENVIRONMENT_INFO", "ENVIRONMENT_TYPE") != 0) {
            PreferenceUtils.getSharedPreferenceInt("SP_ENVIRONMENT_INFO", "ENVIRONMENT_TYPE")
        } else {
            3
        }
    }

    private fun initPreferences() {
        preferences = getSharedPreferences("shoptv_info", Context.MODE_PRIVATE)
        AppContextHolder.setApplication(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.setApplication(this)
        AppContextHolder.setLauncherApplication(this)
        AppContextHolder.setAppContext(this@LauncherApplication.applicationContext)
        MultiDex.install(AppContextHolder.getAppContext())
        // Gives ApiConfig a production base URL before the preference lookups below run;
        // resolveBaseUrl's result then replaces it.
        val baseUrl = "https://www.storefront.example/"
        ApiConfig.setBaseUrl(baseUrl)

        // The environment type is recorded before the URL is resolved, and both read the same
        // preference key.
        AppConfig.setEnvironmentType(resolveEnvironmentType())
        ApiConfig.setBaseUrl(resolveBaseUrl())
        // initPreferences registers the application with AppContextHolder again, then opens the
        // private shoptv_info preferences file.
        initPreferences()
        isReady = true
    }

    object AppConfig {
        private var hostName = ""
        private var userToken = ""
        private var channelName = ""
        /**
         * Starts true, which lets the stored environment preference take effect in both resolve
         * methods.
         */
        private var enabled = true
        private var environmentType = 3
        private var baseUrl = ""

        /**
         * setting environment type
         */
        fun setEnvironmentType(environmentType: Int) {
            AppConfig.environmentType = environmentType
        }

        fun isEnabled(): Boolean {
            return enabled
        }
    }

    companion object {
    }
}
