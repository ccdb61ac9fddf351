/*
 * Builds and shows the shared dialog screens (alert, alert with checkbox, confirm, select popup,
 * native alert) and registers toast and loading-toast events, all through ReplaceableUIManager.
 * The show methods named Default or Cover first register an interface implementation. A builder
 * then fetches the interface event by its string id, attaches an activity-like listener around the
 * caller's action, registers one element per notice, button or checkbox under ids prefixed with
 * that id, and calls showUserInterface last. The caller's action objects are the only way clicks
 * and back presses come back.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.AlertActivity
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * A singleton with no fields, so all dialog state lives in the objects handed to
 * ReplaceableUIManager.
 */
object CommonUIManager {

    /**
     * Creates a new anonymous event for "Common.Alert" on every call; showDefaultAlert and
     * showDefaultAlterWithCheckbox call it right before the builder looks up that same id.
     */
    private fun registerDefaultAlertEvent(){
        val defItfEvt = object : BaseActivityComboUIEvent<CommonPresenter>("Common.Alert"){
            override fun show() {
                // With no current activity there is nothing to launch from, so show() returns
                // without starting AlertActivity.
                val top = ComboApplication.getCurrentActivity() ?: return
                val intent = Intent(top, AlertActivity::class.java)
                // NEW_TASK lets the start work from the current activity's context as a new-task
                // launch; CLEAR_TOP, under Android rules, clears activities above an AlertActivity
                // already in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(top,intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            override fun getLifecyclePresenter(): CommonPresenter {
                // A new presenter is built on each call from this event's interfaceId.
                return CommonPresenter(interfaceId)
            }
        }
        ReplaceableUIManager.registerDefaultInterfaceImpl(defItfEvt)
    }

    /**
     * Both json and cb are nullable, so implementations must accept null for either.
     */
    interface IAlertAction{
        fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onConfirmButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onBackPressed()
    }

    /**
     * One callback per close, top (first) and bottom (second) button, plus back.
     */
    interface IRiskSelectAction{
        fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onSelectFirstButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onSelectSecondButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onBackPressed()
    }

    interface IConfirmAction{
        fun onLeftButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onRightButtonClick(json: JSONObject?, cb: INormalCallback?)
        fun onBackPressed()
    }

    /**
     * Taken as nullable wherever it is accepted, so checkbox elements can receive null here.
     */
    interface ICheckBoxAction{
        fun checkBoxStatueChange(boolean: Boolean)
    }

    /**
     * Registers only the toast and loading-toast events; alert, confirm, select and native-alert
     * implementations are registered when their Default or Cover show methods run.
     */
    fun registerCommonUIEvents(){
        registerToastUIEvent()
        registerLoadingToastUIEvent()
    }

    /**
     * The close button is shown (needCloseBtn = true), and every click or back press goes to a
     * no-op action, so the caller gets no feedback.
     */
    fun showDefaultAlert(notice:String,confirmBtnText:String){
        val alertAction = object : IAlertAction{
            override fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?) {
            }

            override fun onConfirmButtonClick(json: JSONObject?, cb: INormalCallback?) {
            }

            override fun onBackPressed() {
            }
        }
        showDefaultAlert(notice,confirmBtnText,true,alertAction)
    }

    /**
     * Registers the default "Common.Alert" event before building, whereas showAlertUI registers
     * nothing itself.
     */
    fun showDefaultAlert(notice:String,confirmBtnText:String, needCloseBtn:Boolean, action: IAlertAction){
        registerDefaultAlertEvent()
        showAlertUI(notice,confirmBtnText,needCloseBtn,action)
    }

    /**
     * A plain alert is the checkbox alert with an empty checkbox label and showCheckBox = false,
     * so the checkbox element is still registered.
     */
    fun showAlertUI(notice:String,confirmBtnText:String, needCloseBtn:Boolean, action: IAlertAction){
        showAlertWithCheckBoxUI(notice,confirmBtnText,"",needCloseBtn,false,action)
    }

    // showCheckBox controls the visibility of the checkbox element
    private fun showAlertWithCheckBoxUI(notice:String, confirmBtnText:String, checkBoxText:String, needCloseBtn:Boolean, showCheckBox:Boolean, action: IAlertAction,checkBoxAction: ICheckBoxAction? = null){
        // One wrapper is shared by the activity listener and both button elements, so lifecycle
        // events and clicks reach the same caller action.
        val alterAction = AlertWithCheckBoxAction(action)

        val uiManager = ReplaceableUIManager
        val itfEvt = uiManager.getInterfaceEvent("Common.Alert")
        itfEvt.registerActivityLikeListener(AlertWithCheckBoxActivityListener(alterAction))

        // The notice is always passed true and uses the shared AlertNoticeLambda object, which
        // holds no action.
        val noticeElement = ComboElementFactory.baseElement(
            "Common.Alert.Notice",
            AlertNoticeLambda,
            notice,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(noticeElement)

        val closeBtnElement = AlertCloseBtnLambda(alterAction)
        // The close button's text comes from the "combo_platform_cancel" string, not from the
        // caller; needCloseBtn is the only say the caller has over this button.
        val closeBtnText = PlatformTools.getString("combo_platform_cancel")
        val closeBtnComboElement = ComboElementFactory.baseElement(
            "Common.Alert.CloseButton",
            closeBtnElement,
            closeBtnText,
            needCloseBtn,
            null
        )
        itfEvt.elementsManager().registerElement(closeBtnComboElement)

        val confirmBtnElement = AlertConfirmBtnLambda(alterAction)
        val confirmBtnComboElement = ComboElementFactory.baseElement(
            "Common.Alert.ConfirmButton",
            confirmBtnElement,
            confirmBtnText,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(confirmBtnComboElement)

        // Gets the interface event itself plus the optional checkbox action, which is null on
        // every path through showAlertUI.
        val checkBoxElement = AlertCheckBoxLambda(itfEvt,checkBoxAction)
        val checkBoxComboElement = ComboElementFactory.baseElement(
            "Common.Alert.CheckBox",
            checkBoxElement,
            checkBoxText,
            showCheckBox,
            null
        )
        itfEvt.elementsManager().registerElement(checkBoxComboElement)

        // Called only after the notice, close, confirm and checkbox elements are all registered
        // under the "Common.Alert." prefix.
        uiManager.showUserInterface("Common.Alert")
    }

    private fun registerDefaultConfirmEvent(){
        val defItfEvt = DefaultConfirmUIEvent()
        ReplaceableUIManager.registerDefaultInterfaceImpl(defItfEvt)
    }

    /**
     * Registers no implementation itself; showDefaultConfirm and showCoverConfirm each register
     * one first. Unlike the alert path, the caller's action goes unwrapped to the listener and
     * both buttons.
     */
    fun showConfirmUI(notice:String,leftBtnText:String, rightBtnText:String, action: IConfirmAction){
        val uiManager = ReplaceableUIManager
        val itfEvt = uiManager.getInterfaceEvent("Common.Confirm")
        itfEvt.registerActivityLikeListener(ConfirmUIActivityListener(action))

        // All three confirm elements are passed true, so none can be hidden by the caller.
        val noticeElement = ComboElementFactory.baseElement(
            "Common.Confirm.Notice",
            ConfirmNoticeLambda,
            notice,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(noticeElement)

        val leftBtnElement = ConfirmLeftBtnLambda(action)
        val leftBtnComboElement = ComboElementFactory.baseElement(
            "Common.Confirm.LeftButton",
            leftBtnElement,
            leftBtnText,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(leftBtnComboElement)

        val rightBtnElement = CommonUIManagerShowConfirmUIRightBtnElement1(action)
        val rightBtnComboElement = ComboElementFactory.baseElement(
            "Common.Confirm.RightButton",
            rightBtnElement,
            rightBtnText,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(rightBtnComboElement)

        uiManager.showUserInterface("Common.Confirm")
    }

    fun showDefaultConfirm(notice:String,leftBtnText:String, rightBtnText:String, action: IConfirmAction){
        registerDefaultConfirmEvent()
        showConfirmUI(notice,leftBtnText,rightBtnText,action)
    }

    /**
     * Builds the same elements as showDefaultConfirm; only the registered implementation differs
     * (CommonUIManagerShowCoverConfirmUiEvent1 instead of DefaultConfirmUIEvent).
     */
    fun showCoverConfirm(notice:String, leftBtnText:String, rightBtnText:String, action: IConfirmAction){
        val defItfEvt = CommonUIManagerShowCoverConfirmUiEvent1()
        ReplaceableUIManager.registerDefaultInterfaceImpl(defItfEvt)
        showConfirmUI(notice,leftBtnText,rightBtnText,action)
    }

    /**
     * Always passes showCheckBox = true but no ICheckBoxAction, so the checkbox element is built
     * with a null action.
     */
    fun showDefaultAlterWithCheckbox(notice:String, confirmBtnText:String, checkboxText:String, needCloseBtn:Boolean, alterAction: IAlertAction){
        registerDefaultAlertEvent()
        showAlertWithCheckBoxUI(notice,confirmBtnText,checkboxText,needCloseBtn,true,alterAction)
    }

    /**
     * Registers the cover implementation, then builds the same plain alert, with its checkbox
     * turned off, as the default path.
     */
    fun showCoverAlert(notice:String, confirmBtnText:String, needCloseBtn:Boolean, action: IAlertAction){
        val defItfEvt = CommonUIManagerShowCoverAlertUiEvent1()
        ReplaceableUIManager.registerDefaultInterfaceImpl(defItfEvt)
        showAlertUI(notice,confirmBtnText,needCloseBtn,action)
    }


    /**
     * The caller's IRiskSelectAction is wrapped once, and the wrapper is shared by the listener
     * and the close, top and bottom buttons.
     */
    private fun showSelectAlertUI(notice:String, firstBtnText:String, secondBtnText:String, riskSelectAction: IRiskSelectAction){
        val selectAction = CommonUIManagerShowSelectAlertUIAction1(riskSelectAction)

        val uiManager = ReplaceableUIManager
        val itfEvt = uiManager.getInterfaceEvent("Common.PopupDialog")
        itfEvt.registerActivityLikeListener(CommonUIManagerShowSelectAlertUI1(selectAction))

        val noticeElement = ComboElementFactory.baseElement(
            "Common.PopupDialog.Notice",
            SelectAlertNoticeElement,
            notice,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(noticeElement)

        val closeBtnElement = SelectAlertCloseBtnElement(selectAction)
        // Same cancel string as the alert, but here the close button is always passed true.
        val closeBtnText = PlatformTools.getString("combo_platform_cancel")
        val closeBtnComboElement = ComboElementFactory.baseElement(
            "Common.PopupDialog.CloseButton",
            closeBtnElement,
            closeBtnText,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(closeBtnComboElement)

        val firstSelBtnElement = SelectAlertFirstBtnElement(selectAction)
        // The top button's flag is firstBtnText.isNotEmpty(): with firstBtnText = "" it gets
        // false, while the bottom button gets true even when secondBtnText is empty.
        val firstSelBtnComboElement = ComboElementFactory.baseElement(
            "Common.PopupDialog.TopButton",
            firstSelBtnElement,
            firstBtnText,
            firstBtnText.isNotEmpty(),
            null
        )
        itfEvt.elementsManager().registerElement(firstSelBtnComboElement)

        val secondSelBtnElement = SelectAlertSecondBtnElement(selectAction)
        val secondSelBtnComboElement = ComboElementFactory.baseElement(
            "Common.PopupDialog.BottomButton",
            secondSelBtnElement,
            secondBtnText,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(secondSelBtnComboElement)

        uiManager.showUserInterface("Common.PopupDialog")
    }

    fun showSelectCoverAlert(notice:String, firstBtnText:String, secondBtnText:String, action: IRiskSelectAction){
        val defItfEvt = SelectCoverAlertUiEvent()
        ReplaceableUIManager.registerDefaultInterfaceImpl(defItfEvt)
        showSelectAlertUI(notice, firstBtnText, secondBtnText, action)
    }

    /**
     * Same as the three-argument form with topPosition = false.
     */
    fun showDefaultNativeAlert(notice:String,confirmBtnText:String){
        showDefaultNativeAlert(notice,confirmBtnText,false)
    }

    fun showDefaultNativeAlert(notice:String,confirmBtnText:String,topPosition:Boolean){
        // topPosition goes only to the implementation's constructor, not to any element.
        val defItfEvt = CommonUIManagerShowDefaultNativeAlertUiEvent1(topPosition)
        ReplaceableUIManager.registerDefaultInterfaceImpl(defItfEvt)
        // Leaves checkboxText = "", checkboxTick = false and showCloseBtn = true at their
        // defaults, and passes a fixed action object instead of one from the caller.
        showNativeAlert(notice = notice,confirmBtnText, alterAction = CommonUIManagerShowDefaultNativeAlert1())
    }

    /**
     * Every parameter after confirmBtnText has a default except alterAction, so callers that skip
     * the checkbox arguments must name alterAction, as showDefaultNativeAlert does.
     */
    fun showNativeAlert(notice:String,confirmBtnText:String,checkboxText:String = "",checkboxTick:Boolean = false,showCloseBtn:Boolean = true,alterAction: IAlertAction, checkBoxAction: ICheckBoxAction? = null){

        val uiManager = ReplaceableUIManager
        val itfEvt = uiManager.getInterfaceEvent("Common.AlertNative")
        itfEvt.registerActivityLikeListener(CommonUIManagerShowNativeAlert1(alterAction))

        val noticeElement = ComboElementFactory.baseElement(
            "Common.AlertNative.Notice",
            CommonUIManagerShowNativeAlertNoticeElement1,
            notice,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(noticeElement)

        val closeElement = CommonUIManagerShowNativeAlertCloseBtnElement1(alterAction)
        // The native close button gets empty text; showCloseBtn is its only flag.
        val closeBtnText = ""
        val closeComboElement = ComboElementFactory.baseElement(
            "Common.AlertNative.CloseButton",
            closeElement,
            closeBtnText,
            showCloseBtn,
            null
        )
        itfEvt.elementsManager().registerElement(closeComboElement)

        val confirmBtnElement = CommonUIManagerShowNativeAlertConfirmBtnElement1(alterAction)
        val confirmComboElement = ComboElementFactory.baseElement(
            "Common.AlertNative.ConfirmButton",
            confirmBtnElement,
            confirmBtnText,
            true,
            null
        )
        itfEvt.elementsManager().registerElement(confirmComboElement)

        // The checkbox element holds the interface event and the nullable checkBoxAction;
        // checkboxTick goes into the fourth baseElement argument, where the other elements pass
        // their show flags.
        val checkBoxElement = CommonUIManagerShowNativeAlertCheckbox1(itfEvt,checkBoxAction)
        val checkBoxComponent = ComboElementFactory.baseElement(
            "Common.AlertNative.CheckBox",
            checkBoxElement,
            checkboxText,
            checkboxTick,
            null
        )
        itfEvt.elementsManager().registerElement(checkBoxComponent)

        uiManager.showUserInterface("Common.AlertNative")
    }

    private fun registerToastUIEvent(){

        // Each call creates a new elements manager keyed "Common.Toast" and hands it to the toast
        // event.
        val toastManager = DefaultElementsManager("Common.Toast")

        val toastComponent = ToastUIEvent(toastManager)

        ReplaceableUIManager.registerDefaultInterfaceImpl(toastComponent)
    }

    private fun registerLoadingToastUIEvent(){

        val elementsManager = DefaultElementsManager("Common.LoadingToast")

        val loadingToastUIEvent = LoadingToastUIEvent(elementsManager)

        ReplaceableUIManager.registerDefaultInterfaceImpl(loadingToastUIEvent)

        // Looked up only after registerDefaultInterfaceImpl, and the loading-toast activity
        // listener is attached to the event this lookup returns.
        val uiEvent = ReplaceableUIManager.getInterfaceEvent("Common.LoadingToast")
        uiEvent.registerActivityLikeListener(LoadingToastActivityListener())

    }

}
