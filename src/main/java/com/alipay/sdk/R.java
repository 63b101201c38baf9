package com.alipay.sdk;

public final class R {
   private R() {
   }

   public static final class attr {
      public static int alpha = 2130903092;
      public static int font = 2130903510;
      public static int fontProviderAuthority = 2130903512;
      public static int fontProviderCerts = 2130903513;
      public static int fontProviderFetchStrategy = 2130903515;
      public static int fontProviderFetchTimeout = 2130903516;
      public static int fontProviderPackage = 2130903517;
      public static int fontProviderQuery = 2130903518;
      public static int fontStyle = 2130903520;
      public static int fontVariationSettings = 2130903521;
      public static int fontWeight = 2130903522;
      public static int ttcIndex = 2130904166;

      private attr() {
      }
   }

   public static final class color {
      public static int notification_action_color_filter = 2131034759;
      public static int notification_icon_bg_color = 2131034760;
      public static int ripple_material_light = 2131034775;
      public static int secondary_text_default_material_light = 2131034778;

      private color() {
      }
   }

   public static final class dimen {
      public static int compat_button_inset_horizontal_material = 2131099737;
      public static int compat_button_inset_vertical_material = 2131099738;
      public static int compat_button_padding_horizontal_material = 2131099739;
      public static int compat_button_padding_vertical_material = 2131099740;
      public static int compat_control_corner_material = 2131099741;
      public static int compat_notification_large_icon_max_height = 2131099742;
      public static int compat_notification_large_icon_max_width = 2131099743;
      public static int notification_action_icon_size = 2131100206;
      public static int notification_action_text_size = 2131100207;
      public static int notification_big_circle_margin = 2131100208;
      public static int notification_content_margin_start = 2131100209;
      public static int notification_large_icon_height = 2131100210;
      public static int notification_large_icon_width = 2131100211;
      public static int notification_main_column_padding_top = 2131100212;
      public static int notification_media_narrow_margin = 2131100213;
      public static int notification_right_icon_size = 2131100214;
      public static int notification_right_side_padding_top = 2131100215;
      public static int notification_small_icon_background_padding = 2131100216;
      public static int notification_small_icon_size_as_large = 2131100217;
      public static int notification_subtext_size = 2131100218;
      public static int notification_top_pad = 2131100219;
      public static int notification_top_pad_large_text = 2131100220;

      private dimen() {
      }
   }

   public static final class drawable {
      public static int notification_action_background = 2131165401;
      public static int notification_bg = 2131165402;
      public static int notification_bg_low = 2131165403;
      public static int notification_bg_low_normal = 2131165404;
      public static int notification_bg_low_pressed = 2131165405;
      public static int notification_bg_normal = 2131165406;
      public static int notification_bg_normal_pressed = 2131165407;
      public static int notification_icon_background = 2131165408;
      public static int notification_template_icon_bg = 2131165410;
      public static int notification_template_icon_low_bg = 2131165411;
      public static int notification_tile_bg = 2131165412;
      public static int notify_panel_notification_icon_bg = 2131165413;

      private drawable() {
      }
   }

   public static final class id {
      public static int action_container = 2131230778;
      public static int action_divider = 2131230780;
      public static int action_image = 2131230781;
      public static int action_text = 2131230787;
      public static int actions = 2131230788;
      public static int async = 2131230809;
      public static int blocking = 2131230819;
      public static int chronometer = 2131230850;
      public static int forever = 2131230931;
      public static int icon = 2131230953;
      public static int icon_group = 2131230954;
      public static int info = 2131230963;
      public static int italic = 2131230966;
      public static int line1 = 2131230980;
      public static int line3 = 2131230981;
      public static int normal = 2131231059;
      public static int notification_background = 2131231061;
      public static int notification_main_column = 2131231062;
      public static int notification_main_column_container = 2131231063;
      public static int right_icon = 2131231103;
      public static int right_side = 2131231104;
      public static int tag_transition_group = 2131231188;
      public static int tag_unhandled_key_event_manager = 2131231189;
      public static int tag_unhandled_key_listeners = 2131231190;
      public static int text = 2131231196;
      public static int text2 = 2131231197;
      public static int time = 2131231215;
      public static int title = 2131231216;

      private id() {
      }
   }

   public static final class integer {
      public static int status_bar_notification_info_maxnum = 2131296301;

      private integer() {
      }
   }

   public static final class layout {
      public static int notification_action = 2131427440;
      public static int notification_action_tombstone = 2131427441;
      public static int notification_template_custom_big = 2131427442;
      public static int notification_template_icon_group = 2131427443;
      public static int notification_template_part_chronometer = 2131427444;
      public static int notification_template_part_time = 2131427445;

      private layout() {
      }
   }

   public static final class string {
      public static int status_bar_notification_info_overflow = 2131690182;

      private string() {
      }
   }

   public static final class style {
      public static int TextAppearance_Compat_Notification = 2131755435;
      public static int TextAppearance_Compat_Notification_Info = 2131755436;
      public static int TextAppearance_Compat_Notification_Line2 = 2131755437;
      public static int TextAppearance_Compat_Notification_Time = 2131755438;
      public static int TextAppearance_Compat_Notification_Title = 2131755439;
      public static int Widget_Compat_NotificationActionContainer = 2131755764;
      public static int Widget_Compat_NotificationActionText = 2131755765;

      private style() {
      }
   }

   public static final class styleable {
      public static int ColorStateListItem_alpha = 3;
      public static int ColorStateListItem_android_alpha = 1;
      public static int ColorStateListItem_android_color;
      public static int ColorStateListItem_android_lStar = 2;
      public static int ColorStateListItem_lStar = 4;
      public static int FontFamilyFont_android_font;
      public static int FontFamilyFont_android_fontStyle = 2;
      public static int FontFamilyFont_android_fontVariationSettings = 4;
      public static int FontFamilyFont_android_fontWeight = 1;
      public static int FontFamilyFont_android_ttcIndex = 3;
      public static int FontFamilyFont_font = 5;
      public static int FontFamilyFont_fontStyle = 6;
      public static int FontFamilyFont_fontVariationSettings = 7;
      public static int FontFamilyFont_fontWeight = 8;
      public static int FontFamilyFont_ttcIndex = 9;
      public static int FontFamily_fontProviderAuthority;
      public static int FontFamily_fontProviderCerts = 1;
      public static int FontFamily_fontProviderFallbackQuery = 2;
      public static int FontFamily_fontProviderFetchStrategy = 3;
      public static int FontFamily_fontProviderFetchTimeout = 4;
      public static int FontFamily_fontProviderPackage = 5;
      public static int FontFamily_fontProviderQuery = 6;
      public static int FontFamily_fontProviderSystemFontFamily = 7;
      public static int GradientColorItem_android_color;
      public static int GradientColorItem_android_offset = 1;
      public static int GradientColor_android_centerColor = 7;
      public static int GradientColor_android_centerX = 3;
      public static int GradientColor_android_centerY = 4;
      public static int GradientColor_android_endColor = 1;
      public static int GradientColor_android_endX = 10;
      public static int GradientColor_android_endY = 11;
      public static int GradientColor_android_gradientRadius = 5;
      public static int GradientColor_android_startColor;
      public static int GradientColor_android_startX = 8;
      public static int GradientColor_android_startY = 9;
      public static int GradientColor_android_tileMode = 6;
      public static int GradientColor_android_type = 2;
      public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130903092, 2130903614};
      public static int[] FontFamily = new int[]{2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519};
      public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903510, 2130903520, 2130903521, 2130903522, 2130904166};
      public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      public static int[] GradientColorItem = new int[]{16843173, 16844052};

      private styleable() {
      }
   }
}
