/*
 * Runs the steps that follow a cloud game login on the home page. It first records the login, sets
 * the SDK environment if the app is in the foreground, and resets the wallet under a fresh id
 * before refreshing coins. It then shows the area dialog. Success and error both lead to the same
 * continuation, which builds the logged-in home UI, right away or after a minimum delay. That
 * continuation also registers a dismiss hook that may auto-launch the game.
 */
package com.landaren.zennorio.main.page

import io.reactivex.Observable
import account.AccountSession
import account.WalletDataCenter
import area.SelectAreaHelper
import io.reactivex.disposables.Disposable
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.zennorio.bean.GameLoginBean
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.telsalia.torvinor.sdkholder.TorviNorHolderFactory
import com.landaren.telsalia.playcenter.ActivityTracker
import config.BuildFlags
import app.event.DataLoader
import java.util.concurrent.TimeUnit
import app.launch.Launcher
import lifecycle.bindActivity
import app.log.SoraLog as AppLogger
import playcenter.SdkHolder
import app.context.RuntimeConfigManager
import app.service.ServiceLoader2
import settings.LaunchSettings
import tracker.OverseaTracker

class LoginFinishHandler(private val page: MainGameHomePage) :
    (BaseBean<GameLoginBean>) -> Unit {

    fun onLoginFinish(
        bean: BaseBean<GameLoginBean>
    ) {
        AppLogger.debug("MainGameHomePage: cloud game login finish")
        if (BuildFlags.isOversea) {
            OverseaTracker.track("event_login", null)
        }
        // The SDK runtime environment is only set while an activity is in the foreground;
        // otherwise this step is skipped.
        if (ActivityTracker.getForeground()) {
            SdkHolder.getService()?.setSdkRuntimeEnvironment(
                0,
                RuntimeConfigManager.config.appEnv.env,
                AccountSession.loadUserId(),
                DevicesUtils.getDeviceId(page.context)
            )
        }
        TorviNorHolderFactory.torviNorHolder?.cookieTokenCloud
        // The wallet id joins device id, user id and the current time with underscores. For
        // example, "d1", "42" and 5000 give "d1_42_5000", so each login gets a distinct id.
        WalletDataCenter.userId = DevicesUtils.getDeviceId(MainGameHomePage.getActivity(page)) + "_" + AccountSession.loadUserId() + "_" + System.currentTimeMillis()
        WalletDataCenter.isReady = false
        WalletDataCenter.listener = MainGameHomePage.getCallback(page)
        MainGameHomePage.triggerRefreshCoin(page)
        // Taken before the area dialog opens, so time spent in the dialog counts toward the
        // three-second minimum below.
        val startTime = System.currentTimeMillis()
        // Launches the game two seconds later. The timer's disposable is handed to the page via
        // setCloudPlayPanel, and the lambda returns the result of binding the banner task.
        val runnable2: () -> Disposable? = {
            Observable.timer(2L, TimeUnit.SECONDS).applySchedulers().subscribe({
                MainGameHomePage.launchGame(page, true)
            }, { DelayErrorHandler.invoke(it) })
                .let { MainGameHomePage.setCloudPlayPanel(page, it) }
            MainGameHomePage.getBannerTask(page)?.bindActivity(page.context)
        }
        // Builds the logged-in home page. It hides the loading text, clears the launching flag,
        // swaps the layout, and sets loggedInUi before the view update and init calls that follow.
        val runnable: () -> Unit = {
            com.landaren.zennorio.commonlib.utils.setGone(MainGameHomePage.getBinding(page).tvLoading)
            Launcher.resetLaunching()
            MainGameHomePage.setAnimating(page, false)
            AppLogger.debug("launchHomeTab: call changeHomepageLayout, skipBackgroundChange")
            MainGameHomePage.changeHomepageLayout(page)
            page.loggedInUi = true
            MainGameHomePage.triggerUpdateView(page)
            MainGameHomePage.triggerInitView(page)
            ServiceLoader2.getComboCompact()?.retryOrder()
            MainGameHomePage.setHasLoaded(page, false)
            DataLoader.fetchNotifications(MainGameHomePage.getActivity(page))
            MainGameHomePage.reloadBanner(page)
        }

        // Runs whether area selection succeeds or fails, so home setup is never blocked by the
        // area dialog.
        val runnable3: () -> Unit = {
            SelectAreaHelper.areaChecked = true
            Astrolabe.Companion.setUserId(AccountSession.loadUserId())
            if (BuildFlags.module_instantLaunch || BuildFlags.module_speedUpStart) {
                runnable.invoke()
            } else {
                // Keep the loading text on screen for at least three seconds after login
                val currentTimeMillis2 = System.currentTimeMillis()
                // For example, if 1200 ms have passed, the timer below waits 3000 - 1200 = 1800 ms
                // before building the page.
                if ((currentTimeMillis2 - startTime) > 3000L) {
                    runnable.invoke()
                } else {
                    // The loading text is shown again because the area dialog's onShow hid it.
                    com.landaren.zennorio.commonlib.utils.setVisible(MainGameHomePage.getBinding(page).tvLoading)
                    Observable.timer(
                        3000 - (currentTimeMillis2 - startTime),
                        TimeUnit.MILLISECONDS
                    ).applySchedulers().subscribe({
                        runnable.invoke()
                    }, { TimerErrorHandler.invoke(it) })
                        .let { MainGameHomePage.setWalletPanel(page, it) }
                    MainGameHomePage.getNoticeTask(page)?.bindActivity(page.context)
                }
            }
            MainGameHomePage.setOnDismiss(page) {
                // Auto-launch needs both the build flag and the runtime setting, so either one
                // alone does nothing.
                if (BuildFlags.module_instantLaunch && LaunchSettings.isInstantLaunchAvailable()) {
                    AppLogger.debug("MainGameHomePage: begin call launcher")
                    MainGameHomePage.applyHomeStyle(page, 4)
                    runnable2.invoke()
                }
            }
        }

        AppLogger.debug("MainGameHomePage: begin initArea")
        SelectAreaHelper.showAreaDialog(
            page.context,
            onShow = {
                com.landaren.zennorio.commonlib.utils.setGone(MainGameHomePage.getBinding(page).tvLoading)
            },
            onSuccess = { _, _ ->
                runnable3.invoke()
            },
            onError = {
                runnable3.invoke()
            }
        )
    }

    /**
     * Lets the handler be passed wherever a plain function of the login result is expected.
     */
    override fun invoke(p1: BaseBean<GameLoginBean>) {
        onLoginFinish(p1)
    }
}
