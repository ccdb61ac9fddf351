/*
 * Collects resource ids of the widget module into nested classes by resource kind, each field
 * copying the matching constant of this package's R class under the same name. Callers can read,
 * for example, ResourceIds.layout.combo_widget_hkrpg_layout_error instead of
 * R.layout.combo_widget_hkrpg_layout_error and get the same int. The class holds only static
 * constants and cannot be instantiated.
 */
package com.landaren.combo.widget;

/**
 * The widget module's resource ids under the names its view bindings and views use; each value is
 * the id aapt gives the resource in this package's R.
 */
public final class ResourceIds {

    /**
     * Private so the holder is never instantiated; all access goes through the static nested
     * classes.
     */
    private ResourceIds() {
    }

    /** Layouts of the widget panels and the background picker. */
    public static final class layout {
        /**
         * Each layout field equals its R.layout value, so inflating with either name loads the
         * same layout resource.
         */
        public static final int combo_widget_hkrpg_layout_calendar = R.layout.combo_widget_hkrpg_layout_calendar;
        public static final int combo_widget_hkrpg_layout_calendar_content_item = R.layout.combo_widget_hkrpg_layout_calendar_content_item;
        public static final int combo_widget_hkrpg_layout_calendar_init = R.layout.combo_widget_hkrpg_layout_calendar_init;
        public static final int combo_widget_hkrpg_layout_calendar_os = R.layout.combo_widget_hkrpg_layout_calendar_os;
        public static final int combo_widget_hkrpg_layout_calendar_settings = R.layout.combo_widget_hkrpg_layout_calendar_settings;
        public static final int combo_widget_hkrpg_layout_calendar_settings_detail_item = R.layout.combo_widget_hkrpg_layout_calendar_settings_detail_item;
        public static final int combo_widget_hkrpg_layout_error = R.layout.combo_widget_hkrpg_layout_error;
        public static final int combo_widget_hkrpg_layout_left = R.layout.combo_widget_hkrpg_layout_left;
        public static final int combo_widget_hkrpg_layout_left_container = R.layout.combo_widget_hkrpg_layout_left_container;
        /**
         * The fields are named exactly after the layout files, suffixes included, so renaming a
         * layout file means renaming its field here as well, or this class no longer compiles.
         */
        public static final int combo_widget_hkrpg_layout_left_container_avatar_4 = R.layout.combo_widget_hkrpg_layout_left_container_avatar_4;
        public static final int combo_widget_hkrpg_layout_left_container_avatar_5 = R.layout.combo_widget_hkrpg_layout_left_container_avatar_5;
        public static final int combo_widget_hkrpg_layout_left_container_avatar_6 = R.layout.combo_widget_hkrpg_layout_left_container_avatar_6;
        public static final int combo_widget_hkrpg_layout_left_container_avatar_in_3 = R.layout.combo_widget_hkrpg_layout_left_container_avatar_in_3;
        public static final int combo_widget_hkrpg_layout_left_container_avatar_multip = R.layout.combo_widget_hkrpg_layout_left_container_avatar_multip;
        public static final int combo_widget_hkrpg_layout_left_container_avatar_multip_root = R.layout.combo_widget_hkrpg_layout_left_container_avatar_multip_root;
        public static final int combo_widget_hkrpg_layout_left_container_snap_group = R.layout.combo_widget_hkrpg_layout_left_container_snap_group;
        public static final int combo_widget_hkrpg_layout_left_container_snap_item = R.layout.combo_widget_hkrpg_layout_left_container_snap_item;
        public static final int combo_widget_hkrpg_layout_left_container_snap_item_bold = R.layout.combo_widget_hkrpg_layout_left_container_snap_item_bold;
        public static final int combo_widget_hkrpg_layout_left_container_title_item = R.layout.combo_widget_hkrpg_layout_left_container_title_item;
        public static final int combo_widget_hkrpg_layout_left_os = R.layout.combo_widget_hkrpg_layout_left_os;
        public static final int combo_widget_hkrpg_layout_right = R.layout.combo_widget_hkrpg_layout_right;
        public static final int combo_widget_hkrpg_layout_right_container_snap_item = R.layout.combo_widget_hkrpg_layout_right_container_snap_item;
        public static final int combo_widget_hkrpg_layout_right_container_snap_item_bold = R.layout.combo_widget_hkrpg_layout_right_container_snap_item_bold;
        public static final int combo_widget_hkrpg_layout_single_cardpool_snap_item = R.layout.combo_widget_hkrpg_layout_single_cardpool_snap_item;
        public static final int combo_widget_hkrpg_layout_single_cardpool_snap_item_bold = R.layout.combo_widget_hkrpg_layout_single_cardpool_snap_item_bold;
        /**
         * The src_ entries are separate layout files with their own ids, not aliases of the
         * entries above with similar names.
         */
        public static final int combo_widget_hkrpg_layout_src_container_avatar_in_5 = R.layout.combo_widget_hkrpg_layout_src_container_avatar_in_5;
        public static final int combo_widget_hkrpg_layout_src_container_avatar_multip_root = R.layout.combo_widget_hkrpg_layout_src_container_avatar_multip_root;
        public static final int combo_widget_hkrpg_layout_src_left_container_avatar_6 = R.layout.combo_widget_hkrpg_layout_src_left_container_avatar_6;
    }

    /** View ids the view bindings look up. */
    public static final class ViewIds {
        /**
         * Each field copies an R.id value. Ids in R.id are shared across all layouts of the
         * package, so one field serves every layout that declares that id name.
         */
        public static final int actLayout = R.id.actLayout;
        public static final int avatar_container = R.id.avatar_container;
        public static final int avatar_title_big = R.id.avatar_title_big;
        public static final int avatar_title_small = R.id.avatar_title_small;
        public static final int avatar_tv = R.id.avatar_tv;
        public static final int backView = R.id.backView;
        public static final int bgView = R.id.bgView;
        public static final int bottomGroup = R.id.bottomGroup;
        public static final int bottom_line1 = R.id.bottom_line1;
        public static final int br_avatar_container = R.id.br_avatar_container;
        public static final int btnRefresh = R.id.btnRefresh;
        public static final int contentBgView = R.id.contentBgView;
        public static final int contentGroup = R.id.contentGroup;
        /**
         * Also listed in the id class below; both fields hold the same R.id.cover value.
         */
        public static final int cover = R.id.cover;
        public static final int currentStamina = R.id.currentStamina;
        public static final int currentStateView = R.id.currentStateView;
        public static final int detailView = R.id.detailView;
        public static final int errorGroup = R.id.errorGroup;
        public static final int errorView = R.id.errorView;
        public static final int first_group = R.id.first_group;
        public static final int first_icon = R.id.first_icon;
        public static final int first_title = R.id.first_title;
        public static final int first_value = R.id.first_value;
        public static final int fl_title = R.id.fl_title;
        public static final int fourth_group = R.id.fourth_group;
        public static final int fourth_icon = R.id.fourth_icon;
        public static final int fourth_title = R.id.fourth_title;
        public static final int fourth_value = R.id.fourth_value;
        public static final int group1 = R.id.group1;
        public static final int group2 = R.id.group2;
        public static final int icon = R.id.icon;
        /**
         * icon_1 to icon_6 are six separate ids; all six also appear in the id class below with
         * identical values.
         */
        public static final int icon_1 = R.id.icon_1;
        public static final int icon_2 = R.id.icon_2;
        public static final int icon_3 = R.id.icon_3;
        public static final int icon_3_group = R.id.icon_3_group;
        public static final int icon_4 = R.id.icon_4;
        public static final int icon_5 = R.id.icon_5;
        public static final int icon_6 = R.id.icon_6;
        public static final int imageView = R.id.imageView;
        public static final int itemGroup = R.id.itemGroup;
        public static final int iv_error_icon = R.id.iv_error_icon;
        public static final int iv_stamina = R.id.iv_stamina;
        public static final int iv_title_icon = R.id.iv_title_icon;
        public static final int launchGame = R.id.launchGame;
        public static final int launchGameGroup = R.id.launchGameGroup;
        public static final int lay_remain_time = R.id.lay_remain_time;
        public static final int lay_stamina_info = R.id.lay_stamina_info;
        public static final int left_bottom_container = R.id.left_bottom_container;
        public static final int line2 = R.id.line2;
        public static final int line3 = R.id.line3;
        public static final int line4 = R.id.line4;
        public static final int loading = R.id.loading;
        public static final int loadingGroup = R.id.loadingGroup;
        public static final int loadingTextView = R.id.loadingTextView;
        public static final int loadingView = R.id.loadingView;
        public static final int main_notice = R.id.main_notice;
        public static final int navigationBar = R.id.navigationBar;
        public static final int noMoreActError = R.id.noMoreActError;
        public static final int noMoreActivity = R.id.noMoreActivity;
        public static final int refreshGroup = R.id.refreshGroup;
        public static final int remain_time = R.id.remain_time;
        public static final int second_group = R.id.second_group;
        public static final int second_icon = R.id.second_icon;
        public static final int second_title = R.id.second_title;
        public static final int second_value = R.id.second_value;
        public static final int selectIcon = R.id.selectIcon;
        public static final int serverGroup = R.id.serverGroup;
        public static final int settingGroup = R.id.settingGroup;
        public static final int slot1 = R.id.slot1;
        public static final int slot2 = R.id.slot2;
        public static final int slot3 = R.id.slot3;
        public static final int slot4 = R.id.slot4;
        public static final int staminaIcon = R.id.staminaIcon;
        public static final int staminaInfo = R.id.staminaInfo;
        public static final int staminaMsg = R.id.staminaMsg;
        public static final int stamina_full = R.id.stamina_full;
        public static final int startIconView = R.id.startIconView;
        public static final int tagView = R.id.tagView;
        public static final int third_group = R.id.third_group;
        public static final int third_icon = R.id.third_icon;
        public static final int third_title = R.id.third_title;
        public static final int third_value = R.id.third_value;
        public static final int titleView = R.id.titleView;
        public static final int topBuffer = R.id.topBuffer;
        public static final int topGroup = R.id.topGroup;
        public static final int topLeft = R.id.topLeft;
        public static final int topRight = R.id.topRight;
        public static final int totalStamina = R.id.totalStamina;
        public static final int tv1 = R.id.tv1;
        public static final int tv2 = R.id.tv2;
        public static final int tvBgTitle = R.id.tvBgTitle;
        public static final int tvErrorDesc = R.id.tvErrorDesc;
        public static final int tvRetry = R.id.tvRetry;
        public static final int tvServer = R.id.tvServer;
        public static final int tv_error_message = R.id.tv_error_message;
        /**
         * Also repeated in the id class below, with the same value.
         */
        public static final int tv_over_count = R.id.tv_over_count;
        public static final int tv_stamina_current = R.id.tv_stamina_current;
        public static final int tv_stamina_total = R.id.tv_stamina_total;
        public static final int tv_title_group = R.id.tv_title_group;
        public static final int userErrorGroup = R.id.userErrorGroup;
    }

    /** View ids looked up by the avatar-row bindings. */
    public static final class id {
        /**
         * These eight fields (cover, icon_1 to icon_6 and tv_over_count) repeat entries of ViewIds
         * with the same R.id values, so ResourceIds.id.cover == ResourceIds.ViewIds.cover holds,
         * and either class can be used for these eight.
         */
        public static final int cover = R.id.cover;
        public static final int icon_1 = R.id.icon_1;
        public static final int icon_2 = R.id.icon_2;
        public static final int icon_3 = R.id.icon_3;
        public static final int icon_4 = R.id.icon_4;
        public static final int icon_5 = R.id.icon_5;
        public static final int icon_6 = R.id.icon_6;
        public static final int tv_over_count = R.id.tv_over_count;
    }

    /** Colours. */
    public static final class color {
        /**
         * A colour resource id, not a colour value: passing it directly to setTextColor would
         * treat the id as an ARGB int, so it has to be resolved through Resources first.
         */
        public static final int combo_widget_gray_0_light = R.color.combo_widget_gray_0_light;
    }

    /** Drawables. */
    public static final class drawable {
        /**
         * A drawable resource id, not a Drawable; it has to be resolved through a Context or
         * Resources before it can be drawn.
         */
        public static final int combo_widget_hkrpg_bg_setting_image_error = R.drawable.combo_widget_hkrpg_bg_setting_image_error;
    }
}
