/*
 * Loads the background choices for the settings screen and publishes them through two LiveData
 * streams: one for the list and one for the page status. getImageSettingList first sets LOADING.
 * If no avatar-list URL is configured, it builds a list holding only the local default; otherwise
 * it requests the remote list and puts the default ahead of its valid entries. The selected flag
 * follows the cached remote choice, or goes on the default when nothing is cached. Only this class
 * writes the private mutable holders behind the two read-only properties.
 */
package com.landaren.combo.widget.hkrpg.bg

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.hkrpg.data.IBgInfo
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetAvatarList
import com.landaren.combo.widget.hkrpg.data.WidgetUIText
import com.landaren.combo.widget.hkrpg.utils.StarRailRequest
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class SRCSettingsViewModel : ViewModel() {


    private val _imageLiveData = MutableLiveData<List<IBgInfo>>()
    /**
     * The getter returns a dispatched value instead of the field when m__m redirects index 0.
     */
    val imageLiveData: LiveData<List<IBgInfo>> = _imageLiveData
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                @Suppress("UNCHECKED_CAST")
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as LiveData<List<IBgInfo>>
            }
            return field
        }


    /**
     * 页面状态
     */
    private val _stateLiveData = MutableLiveData<PageStatus>()
    val stateLiveData: LiveData<PageStatus> = _stateLiveData
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                @Suppress("UNCHECKED_CAST")
                return runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as LiveData<PageStatus>
            }
            return field
        }

    /**
     * 请求数据列表
     */
    fun getImageSettingList(context: Context, uiText: WidgetUIText) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(context, uiText))
            return
        }
        // Uses value rather than postValue, so this must run on the main thread, and observers see
        // LOADING before any result.
        _stateLiveData.value = PageStatus.LOADING

        // A missing language becomes an empty string before the request.
        val lang = WidgetSPUtils.getLang(context) ?: ""
        val env = WidgetSPUtils.getEnv(context)
        val url = WidgetSPUtils.getRequestUrls(context)?.avatarListUrl
        // A null or empty URL means no request: the list is just the default, already selected,
        // and the page succeeds at once.
        if (url.isNullOrEmpty()) {
            val list: MutableList<IBgInfo> = mutableListOf()
            // A missing default label is replaced by an empty string before SRCBgLocal builds the
            // entry.
            val def = SRCBgLocal.getDefault(uiText.calenderBackgroundDefault ?: "")
            def.isSelect = true
            list.add(def)
            _imageLiveData.value = list
            _stateLiveData.value = PageStatus.SUCCESS
        } else {
            StarRailRequest.enqueueAvatarList(url,
                lang,
                env,
                object :
                    ComboResponseCallback<StarRailCalendarWidgetAvatarList>() {

                    /**
                     * 请求成功时会触发此回调函数
                     *
                     * @param data 响应数据
                     */
                    override fun onSuccess(data: StarRailCalendarWidgetAvatarList?) {

                        // Null data or an empty remote list counts as an error, unlike the no-URL
                        // case, which still shows the default.
                        if (data == null || data.avatarList.isEmpty()) {
                            _stateLiveData.value = PageStatus.ERROR
                            return
                        }

                        //默认图
                        val list: MutableList<IBgInfo> = mutableListOf()
                        // The default is always first, so a SUCCESS list has at least one entry
                        // even if every remote avatar is filtered out.
                        val def = SRCBgLocal.getDefault(uiText.calenderBackgroundDefault ?: "")
                        list.add(def)

                        // Only avatars whose isValid() returns true are kept; for example, three
                        // remote entries with one invalid give the default plus two.
                        list.addAll(data.avatarList.filter { avatar -> avatar.isValid() })

                        // A non-null cache means a remote image was chosen before, and its itemId
                        // is matched against the AvatarInfo entries.
                        val avatarInfo = SRCBgLocal.getRemoteCache(context)
                        if (avatarInfo != null) {
                            //缓存的是网络图，修改选中标记
                            for (item in list) {
                                // Only AvatarInfo entries are compared, so the default never
                                // matches. The loop stops at the first hit, and if no id matches,
                                // no entry is marked selected.
                                if (item is StarRailCalendarWidgetAvatarList.AvatarInfo && item.itemId == avatarInfo.itemId) {
                                    item.isSelect = true
                                    break
                                }
                            }
                        } else {
                            //缓存的是默认图，修改选中标记
                            def.isSelect = true
                        }
                        // The list is published before the status, so an observer that reacts to
                        // SUCCESS can already read the new list.
                        _imageLiveData.value = list
                        _stateLiveData.value = PageStatus.SUCCESS
                    }

                    override fun onFailure(errorCode: Int, t: Throwable) {
                        // Any failure only sets ERROR, and the list LiveData keeps whatever it
                        // held before.
                        _stateLiveData.value = PageStatus.ERROR
                    }

                })
        }
    }

    /**
     * Read by both getters and getImageSettingList, at indexes 0 to 2.
     */
    companion object {
        // 热修复重定向入口
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
