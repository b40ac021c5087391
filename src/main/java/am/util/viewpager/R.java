package am.util.viewpager;

public final class R {
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131427328;
        public static final int notification_icon_bg_color = 2131427415;
        public static final int ripple_material_light = 2131427429;
        public static final int secondary_text_default_material_light = 2131427440;
    }

    public static final class dimen {
        public static final int notification_action_icon_size = 2131230820;
        public static final int notification_action_text_size = 2131230821;
        public static final int notification_big_circle_margin = 2131230822;
        public static final int notification_content_margin_start = 2131230739;
        public static final int notification_large_icon_height = 2131230823;
        public static final int notification_large_icon_width = 2131230824;
        public static final int notification_main_column_padding_top = 2131230740;
        public static final int notification_media_narrow_margin = 2131230741;
        public static final int notification_right_icon_size = 2131230825;
        public static final int notification_right_side_padding_top = 2131230737;
        public static final int notification_small_icon_background_padding = 2131230826;
        public static final int notification_small_icon_size_as_large = 2131230827;
        public static final int notification_subtext_size = 2131230828;
        public static final int notification_top_pad = 2131230829;
        public static final int notification_top_pad_large_text = 2131230830;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837835;
        public static final int notification_bg = 2130837836;
        public static final int notification_bg_low = 2130837837;
        public static final int notification_bg_low_normal = 2130837838;
        public static final int notification_bg_low_pressed = 2130837839;
        public static final int notification_bg_normal = 2130837840;
        public static final int notification_bg_normal_pressed = 2130837841;
        public static final int notification_icon_background = 2130837842;
        public static final int notification_template_icon_bg = 2130837980;
        public static final int notification_template_icon_low_bg = 2130837981;
        public static final int notification_tile_bg = 2130837843;
        public static final int notify_panel_notification_icon_bg = 2130837844;
    }

    public static final class id {
        public static final int action_container = 2131559522;
        public static final int action_divider = 2131559529;
        public static final int action_image = 2131559523;
        public static final int action_text = 2131559524;
        public static final int actions = 2131559538;
        public static final int chronometer = 2131559534;
        public static final int icon = 2131558467;
        public static final int icon_group = 2131559539;
        public static final int info = 2131559535;
        public static final int line1 = 2131559119;
        public static final int line3 = 2131559129;
        public static final int normal = 2131558434;
        public static final int notification_background = 2131559536;
        public static final int notification_main_column = 2131559531;
        public static final int notification_main_column_container = 2131559530;
        public static final int right_icon = 2131559537;
        public static final int right_side = 2131559532;
        public static final int text = 2131559541;
        public static final int text2 = 2131559540;
        public static final int time = 2131559533;
        public static final int title = 2131558468;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131623944;
    }

    public static final class layout {
        public static final int notification_action = 2130903228;
        public static final int notification_action_tombstone = 2130903229;
        public static final int notification_template_custom_big = 2130903236;
        public static final int notification_template_icon_group = 2130903237;
        public static final int notification_template_part_chronometer = 2130903241;
        public static final int notification_template_part_time = 2130903242;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131165204;
    }
}
