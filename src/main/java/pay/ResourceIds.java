/*
 * Copies resource ids from R in package pay into four nested holders: view ids, layouts, drawables
 * and colours. Each holder is a final class with a private constructor and only static final int
 * fields, so none is ever instantiated. A caller reads an id such as ResourceIds.Ids.tvTitle and
 * gets the same int as R.id.tvTitle. If R's fields are not compile-time constants, these fields
 * are not constants either, and each holder reads R when it is first used, independently of the
 * other holders.
 */
package pay;

/**
 * Resource ids of the pay screens, grouped by kind and named after their resources. Each field
 * is the id aapt gives that resource in R.
 */
public final class ResourceIds {
    /**
     * Private, so the outer class serves only as a namespace for the holders.
     */
    private ResourceIds() {
    }

    /** View ids. */
    public static final class Ids {
        /**
         * Each field below holds exactly the value of the R.id field with the same name. A view
         * lookup with it finds whichever view carries that id in the inflated layout.
         */
        public static final int btnClose = R.id.btnClose;
        /**
         * The ints are assigned at build time and can change from one build to the next, so they
         * should be used only at run time and never stored.
         */
        public static final int btnCloseDialog = R.id.btnCloseDialog;
        public static final int btnContinuePay = R.id.btnContinuePay;
        public static final int cbDontNoticeToday = R.id.cbDontNoticeToday;
        public static final int clActiveGifted = R.id.clActiveGifted;
        public static final int clActiveGoodsContent = R.id.clActiveGoodsContent;
        public static final int clBottomAmount = R.id.clBottomAmount;
        public static final int clCenterContent = R.id.clCenterContent;
        public static final int clConventionalGoodsContent = R.id.clConventionalGoodsContent;
        /**
         * clCrowdQueue and clFewQueue come with parallel ids below (icon, divide line, name,
         * length). A lookup must use the field of the row it means.
         */
        public static final int clCrowdQueue = R.id.clCrowdQueue;
        public static final int clFewQueue = R.id.clFewQueue;
        public static final int clMiCloudCoin = R.id.clMiCloudCoin;
        public static final int clPlayCard = R.id.clPlayCard;
        public static final int clSelectTabBg = R.id.clSelectTabBg;
        public static final int clWalletInfo = R.id.clWalletInfo;
        public static final int constraintLayout = R.id.constraintLayout;
        /**
         * Snake-case and camel-case names sit side by side because each field is spelt exactly
         * like its resource; the initializer reads the R field of that exact name.
         */
        public static final int fl_privilege_mi_coin_count = R.id.fl_privilege_mi_coin_count;
        public static final int guidelineTop10 = R.id.guidelineTop10;
        public static final int icon_detail_tip = R.id.icon_detail_tip;
        public static final int icon_game_goods = R.id.icon_game_goods;
        public static final int icon_micloud = R.id.icon_micloud;
        public static final int iv_amount_tip = R.id.iv_amount_tip;
        public static final int iv_giftIcon = R.id.iv_giftIcon;
        public static final int iv_tab_divider_line = R.id.iv_tab_divider_line;
        public static final int iv_tab_select_bg = R.id.iv_tab_select_bg;
        public static final int ivActiveGoodsBg = R.id.ivActiveGoodsBg;
        public static final int ivActiveGoodsPortraitPurchaseEvents = R.id.ivActiveGoodsPortraitPurchaseEvents;
        public static final int ivActiveGoodsTitle = R.id.ivActiveGoodsTitle;
        public static final int ivAllPlatformGuide = R.id.ivAllPlatformGuide;
        public static final int ivClose = R.id.ivClose;
        public static final int ivContentBg = R.id.ivContentBg;
        public static final int ivCrowdQueueDivideLine = R.id.ivCrowdQueueDivideLine;
        public static final int ivCrowdQueueIcon = R.id.ivCrowdQueueIcon;
        public static final int ivFewQueueDivideLine = R.id.ivFewQueueDivideLine;
        public static final int ivFewQueueIcon = R.id.ivFewQueueIcon;
        public static final int ivPlayCardIcon = R.id.ivPlayCardIcon;
        public static final int ivTag = R.id.ivTag;
        public static final int ivTagIcon = R.id.ivTagIcon;
        public static final int ivTopTitle = R.id.ivTopTitle;
        public static final int ll_privilege = R.id.ll_privilege;
        public static final int ll_tags = R.id.ll_tags;
        public static final int llActiveDetail = R.id.llActiveDetail;
        /**
         * llActiveDetail and llActiveDetailV2 are two resources with two ids, as are
         * tvActiveDetail and tvActiveDetailV2; a lookup must use the field of the view it means.
         */
        public static final int llActiveDetailV2 = R.id.llActiveDetailV2;
        public static final int llActiveTips = R.id.llActiveTips;
        public static final int llConventionalGoodsTitle = R.id.llConventionalGoodsTitle;
        public static final int llGift = R.id.llGift;
        public static final int llGoodsTabGroup = R.id.llGoodsTabGroup;
        public static final int llTabActiveGoods = R.id.llTabActiveGoods;
        public static final int ps_select = R.id.ps_select;
        public static final int rvActiveGoodSelect = R.id.rvActiveGoodSelect;
        public static final int tv_active_goods_duration = R.id.tv_active_goods_duration;
        public static final int tv_amount = R.id.tv_amount;
        public static final int tv_buy = R.id.tv_buy;
        public static final int tv_count = R.id.tv_count;
        public static final int tv_fast_channel = R.id.tv_fast_channel;
        public static final int tv_gift = R.id.tv_gift;
        public static final int tv_mi_coin_count = R.id.tv_mi_coin_count;
        public static final int tv_name = R.id.tv_name;
        public static final int tv_original_price = R.id.tv_original_price;
        public static final int tv_tab_active_goods = R.id.tv_tab_active_goods;
        public static final int tv_tab_conventional_goods = R.id.tv_tab_conventional_goods;
        public static final int tv_tag_msg = R.id.tv_tag_msg;
        public static final int tv_unit_price = R.id.tv_unit_price;
        public static final int tv_unlimited_play_time = R.id.tv_unlimited_play_time;
        public static final int tvActiveDetail = R.id.tvActiveDetail;
        public static final int tvActiveDetailV2 = R.id.tvActiveDetailV2;
        public static final int tvBtnBuy = R.id.tvBtnBuy;
        public static final int tvConventionalGoodsDes = R.id.tvConventionalGoodsDes;
        public static final int tvConventionalGoodsTitle = R.id.tvConventionalGoodsTitle;
        public static final int tvCrowdQueueLength = R.id.tvCrowdQueueLength;
        public static final int tvCrowdQueueName = R.id.tvCrowdQueueName;
        public static final int tvDontNoticeToday = R.id.tvDontNoticeToday;
        public static final int tvFewQueueLength = R.id.tvFewQueueLength;
        public static final int tvFewQueueName = R.id.tvFewQueueName;
        public static final int tvMiCoinMsg = R.id.tvMiCoinMsg;
        public static final int tvPayBeyondAmount = R.id.tvPayBeyondAmount;
        public static final int tvPlayCardMsg = R.id.tvPlayCardMsg;
        public static final int tvTagMsg = R.id.tvTagMsg;
        public static final int tvTitle = R.id.tvTitle;
        /**
         * Each initializer names an R field directly, so removing or renaming a resource makes
         * this class fail to compile rather than fail at run time.
         */
        public static final int tvUaNoticeDialog = R.id.tvUaNoticeDialog;

        /**
         * Private: Ids only holds constants.
         */
        private Ids() {
        }
    }

    /** Layouts. */
    public static final class Layouts {
        /**
         * Each field equals its R.layout value and can be used wherever a layout id is taken, for
         * example when inflating.
         */
        public static final int dialog_pay_notice = R.layout.dialog_pay_notice;
        public static final int dialog_pay_queue_info_tip = R.layout.dialog_pay_queue_info_tip;
        public static final int float_pay_game_goods_item_layout = R.layout.float_pay_game_goods_item_layout;
        /**
         * The _v2 layout is a separate resource with its own id, not a variant the system picks;
         * code must choose between the two layouts itself.
         */
        public static final int float_pay_game_goods_item_layout_v2 = R.layout.float_pay_game_goods_item_layout_v2;
        public static final int float_pay_game_goods_item_tag = R.layout.float_pay_game_goods_item_tag;
        public static final int float_pay_goods_item_tag = R.layout.float_pay_goods_item_tag;
        public static final int float_pay_item_layout = R.layout.float_pay_item_layout;
        public static final int pay_dialog_v1_layout = R.layout.pay_dialog_v1_layout;

        /**
         * Private: Layouts only holds constants.
         */
        private Layouts() {
        }
    }

    /** Drawables. */
    public static final class drawable {
        /**
         * The lowercase holder names here and below match R's own nested classes, drawable and
         * color; the first two holders are named Ids and Layouts instead.
         */
        public static final int bg_pop_purchase_general_tab = R.drawable.bg_pop_purchase_general_tab;
        public static final int bg_pop_purchase_general_without_tab = R.drawable.bg_pop_purchase_general_without_tab;
        public static final int bg_purchase_label_limit_time = R.drawable.bg_purchase_label_limit_time;
        public static final int bg_purchase_label_limit_time_accurate = R.drawable.bg_purchase_label_limit_time_accurate;
        public static final int bg_purchase_label_present_crystal_double = R.drawable.bg_purchase_label_present_crystal_double;
        public static final int bg_purchase_label_present_crystal_general = R.drawable.bg_purchase_label_present_crystal_general;
        public static final int bg_purchase_three_mid_game_bp = R.drawable.bg_purchase_three_mid_game_bp;
        public static final int bg_purchase_three_mid_game_crystal = R.drawable.bg_purchase_three_mid_game_crystal;
        public static final int icon_general_trialpass = R.drawable.icon_general_trialpass;
        public static final int icon_purchase_game_big_bp = R.drawable.icon_purchase_game_big_bp;
        /**
         * The six numbered crystal drawables are six separate resources. Code that picks one by
         * index must map the index to these fields itself, because the ids need not be
         * consecutive.
         */
        public static final int icon_purchase_game_crystal_01 = R.drawable.icon_purchase_game_crystal_01;
        public static final int icon_purchase_game_crystal_02 = R.drawable.icon_purchase_game_crystal_02;
        public static final int icon_purchase_game_crystal_03 = R.drawable.icon_purchase_game_crystal_03;
        public static final int icon_purchase_game_crystal_04 = R.drawable.icon_purchase_game_crystal_04;
        public static final int icon_purchase_game_crystal_05 = R.drawable.icon_purchase_game_crystal_05;
        public static final int icon_purchase_game_crystal_06 = R.drawable.icon_purchase_game_crystal_06;
        public static final int icon_purchase_game_upgrade_bp = R.drawable.icon_purchase_game_upgrade_bp;
        public static final int icon_purchase_label_limit_time_accurate = R.drawable.icon_purchase_label_limit_time_accurate;
        public static final int icon_purchase_label_present_crystal = R.drawable.icon_purchase_label_present_crystal;
        public static final int icon_purchase_label_present_crystal_double = R.drawable.icon_purchase_label_present_crystal_double;
        public static final int icon_purchase_sum_cloudpass = R.drawable.icon_purchase_sum_cloudpass;
        public static final int icon_purchase_zennorio_cloudcoin = R.drawable.icon_purchase_zennorio_cloudcoin;
        public static final int icon_purchase_zennorio_cloudpass = R.drawable.icon_purchase_zennorio_cloudpass;
        public static final int img_home_placeholder = R.drawable.img_home_placeholder;
        public static final int img_pay_fail = R.drawable.img_pay_fail;
        public static final int img_pay_success = R.drawable.img_pay_success;
        public static final int img_placeholder_purchase_bg = R.drawable.img_placeholder_purchase_bg;
        public static final int label_purchase_events_present_cloudpass = R.drawable.label_purchase_events_present_cloudpass;
        public static final int label_purchase_events_present_cloudpass_7days = R.drawable.label_purchase_events_present_cloudpass_7days;
        public static final int placeholder_load_failed = R.drawable.placeholder_load_failed;
        public static final int text_purchase_events_maintitle = R.drawable.text_purchase_events_maintitle;

        /**
         * Private: drawable only holds constants.
         */
        private drawable() {
        }
    }

    /** Colours. */
    public static final class color {
        /**
         * Each field is a colour resource id, not a colour value. Getting the colour int takes a
         * lookup through the resources, for example ContextCompat.getColor.
         */
        public static final int function_error = R.color.function_error;
        public static final int text_brand_3 = R.color.text_brand_3;
        public static final int text_purchase2_general_agreement = R.color.text_purchase2_general_agreement;
        public static final int text_purchase2_goods_label_privilege_cloudcoin = R.color.text_purchase2_goods_label_privilege_cloudcoin;
        public static final int text_purchase2_goods_label_privilege_cloudpass = R.color.text_purchase2_goods_label_privilege_cloudpass;
        public static final int text_purchase2_goods_price_current = R.color.text_purchase2_goods_price_current;
        public static final int text_purchase2_label_present_crystal_double = R.color.text_purchase2_label_present_crystal_double;
        public static final int text_purchase2_label_present_crystal_general = R.color.text_purchase2_label_present_crystal_general;
        public static final int text_purchase_goods_label_limite_time = R.color.text_purchase_goods_label_limite_time;
        public static final int text_purchase_label_limite_time = R.color.text_purchase_label_limite_time;
        /**
         * transparent is a resource id like the others, not the colour value 0, so passing it
         * where a colour int is expected does not give a transparent colour.
         */
        public static final int transparent = R.color.transparent;
        public static final int white_alpha_100 = R.color.white_alpha_100;
        public static final int white_alpha_60 = R.color.white_alpha_60;

        /**
         * Private: color only holds constants.
         */
        private color() {
        }
    }
}
