/*
 * Groups the model contracts that presenters depend on. Each nested interface extends
 * BaseMvpModel, so a BaseMvpPresenter can hold it as its model type, and each method returns an rx
 * Observable that emits a result entity. Several features come in pairs: one plain interface, and
 * one whose name ends in WithManMachineVerify and may add arguments or change a result type. Apart
 * from RealName extending CreateTicket, the interfaces are independent. They share entity types,
 * such as the PhoneLoginEntity returned by several login paths.
 */
package com.landaRen.sdk.platform.common.http;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.landaRen.sdk.platform.common.mvp.BaseMvpModel;
import com.landaRen.sdk.platform.entity.BindRealNameEntity;
import com.landaRen.sdk.platform.entity.CheckAccountEntity;
import com.landaRen.sdk.platform.entity.CreateMMTEntity;
import com.landaRen.sdk.platform.entity.CreateOrderEntity;
import com.landaRen.sdk.platform.entity.GrantEntity;
import com.landaRen.sdk.platform.entity.GuestLoginEntity;
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp;
import com.landaRen.sdk.platform.entity.MMTEntity;
import com.landaRen.sdk.platform.entity.PayCheckOrderEntity;
import com.landaRen.sdk.platform.entity.PhoneLoginEntity;
import com.landaRen.sdk.platform.entity.PreGrantEntity;
import com.landaRen.sdk.platform.entity.TicketEntity;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * Function : 用于Presenter与Model之间的契约接口定义
 */
public class ApiContract {

    /**
     * 获取Ticket
     */
    public interface CreateTicket extends BaseMvpModel {
        /**
         * Takes a game id and a uid and emits a TicketEntity. RealName extends this interface, so
         * a real-name model must also supply createTicket.
         */
        Observable<TicketEntity> createTicket(String gameId, String uid);
    }

    //=========================== Login ===============================

    /**
     * 查询登录状态
     */
    public interface AutoLogin extends BaseMvpModel {

        /**
         * Checks an existing uid and token pair. It emits the same PhoneLoginEntity that the
         * account, phone and TapTap login calls emit.
         */
        Observable<PhoneLoginEntity> verifyToken(String uid, String token);
    }

    /**
     * 账号登录
     */
    public interface AccountLogin extends BaseMvpModel {
        Observable<PhoneLoginEntity> login(String account, String password, String ticket);
    }

    /**
     * 账号登录，需验证人机
     */
    public interface AccountLoginWithManMachineVerify extends BaseMvpModel {
        /**
         * Has the same signature as AccountLogin. Because it is a separate type, a presenter can
         * require the verification variant through its model type parameter.
         */
        Observable<PhoneLoginEntity> login(String account, String password, String ticket);
    }

    /**
     * 邮箱注册
     */
    public interface EmailRegister extends BaseMvpModel {

        /**
         * Only referralCode is marked nullable; the other six arguments carry no nullability
         * annotation.
         */
        Observable<PhoneLoginEntity> register(String email, String password, String vCode, String region, String nickname, String ticket, @Nullable String referralCode);
    }


    /**
     * 发送验证码
     */
    public interface SendCaptcha extends BaseMvpModel {
        Observable<Object> sendCaptcha(String account, String type, String ticket, boolean isPunished);
    }

    /**
     * 发送验证码，需验证人机
     */
    public interface SendCaptchaWithManMachineVerify extends BaseMvpModel {

        /**
         * Same as SendCaptcha, plus a trailing extra string.
         */
        Observable<Object> sendCaptcha(String account, String type, String ticket, boolean isPunished, String extra);
    }

    /**
     * 绑定邮箱
     */
    public interface BindEmail extends BaseMvpModel {

        /**
         * Sends the email and captcha together with an MMTEntity. EmailCaptcha below marks that
         * argument nullable, but this method leaves it unannotated.
         */
        Observable<CheckAccountEntity> checkAccount(String email, String captcha, MMTEntity mmtEntity);
    }

    //=========================== Grant ===============================

    /**
     * 授权检查
     */
    public interface Grant extends BaseMvpModel {

        Observable<PreGrantEntity> preGrant(String first, String second, String third, String fourth);

        /**
         * Emits a plain Object, unlike GrantWithManMachineVerify.grant, which emits a GrantEntity.
         */
        Observable<Object> grant(String first, String second);
    }

    /**
     * 授权检查，需验证人机
     */
    public interface GrantWithManMachineVerify extends BaseMvpModel {

        Observable<PreGrantEntity> preGrant(String first, String second, String third, String fourth);


        /**
         * Overload that adds a fifth string to the four-argument preGrant above.
         */
        Observable<PreGrantEntity> preGrant(String first, String second, String third, String fourth, String fifth);


        Observable<GrantEntity> grant(String first, String second);
    }

    //=========================== MMT ===============================

    /**
     * 创建人机验证
     */
    public interface CreateMMT extends BaseMvpModel {

        Observable<CreateMMTEntity> createMMT(String mmtKey);
    }

    /**
     * TapTap验证
     */
    public interface TapTapVerify extends BaseMvpModel {

        Observable<PhoneLoginEntity> taptapVerify(String first, String second);
    }

    /**
     * 手机号快捷登录
     */
    public interface BasePhoneLogin extends BaseMvpModel {

        /**
         * Emits a LoginOrRegistCaptchaResp; the verification variant below also takes an mmtKey.
         */
        Observable<LoginOrRegistCaptchaResp> sendCapcha(String mobile);

        Observable<PhoneLoginEntity> phoneLogin(String mobile, String captcha, String action);
    }

    /**
     * 手机号快捷登录，需要进行人机
     */
    public interface BasePhoneLoginWithManMachineVerify extends BaseMvpModel {

        Observable<LoginOrRegistCaptchaResp> sendCapcha(String mobile, String mmtKey);

        /**
         * The third argument is named ticket here, where BasePhoneLogin names it action.
         */
        Observable<PhoneLoginEntity> phoneLogin(String mobile, String captcha, String ticket);
    }

    /**
     * 绑定手机号
     */
    public interface BindMobile extends BaseMvpModel {
        Observable<Object> bindMobile(String mobile, String mobileCaptcha, String ticketStr, String sendTypeStr);
    }

    /**
     * 校验邮箱验证码
     */
    public interface VerifyEmail extends BaseMvpModel {
        Observable<Object> verifyEmail(String email, String emailVerifyCode, String ticketStr);
    }

    public interface EmailCaptcha extends BaseMvpModel {
        /**
         * email and captcha are marked not null, and mmtEntity is marked nullable.
         */
        Observable<Object> sendEmailCaptcha(@NotNull String email, @NotNull String captcha, @Nullable MMTEntity mmtEntity);
    }

    /**
     * Extends CreateTicket instead of BaseMvpModel directly, so it inherits createTicket alongside
     * bindIdentityCard.
     */
    public interface RealName extends CreateTicket {
        Observable<BindRealNameEntity> bindIdentityCard(String name, String idcard, String token);
    }

    /**
     * 游客登录
     */
    public interface GuestLogin extends BaseMvpModel {

        /**
         * Takes a prebuilt okhttp RequestBody, so the caller encodes the request fields itself.
         */
        Observable<GuestLoginEntity> guestLogin(RequestBody body);
    }

    /**
     * 绑定手机号
     */
    public interface PhoneBinding extends BaseMvpModel {

        /**
         * Also takes a raw RequestBody, unlike BindMobile, which takes separate strings.
         */
        Observable<Object> bind(RequestBody body);
    }

    /**
     * 创建订单
     */
    public interface Pay extends BaseMvpModel {


        /**
         * price is the only int argument; every other field, including the trailing sign, is a
         * String. A created order is later queried through checkOrder by its orderId alone.
         */
        Observable<CreateOrderEntity> createOrder(String productId, String productName, String productDesc, String cpOrderId,
                                                  String gameBiz, String extraInfo, int price, String meta,
                                                  String uid, String productIdext, String appUserInfoExt, String gameGuid, String appPackage, String appVersionName,
                                                  String sign);

        /**
         * 查询订单状态
         */
        Observable<PayCheckOrderEntity> checkOrder(String orderId);


    }

    /**
     * 第三方绑定
     */
    public interface ThirdPartyBind extends BaseMvpModel {
        /**
         * Takes a third-party id, its token and a source string, and emits a plain Object.
         */
        Observable<Object> thirdPartyBind(String thirdid,String thirdPartyToken,String source);
    }

}
