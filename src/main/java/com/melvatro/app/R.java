package com.melvatro.app;

/** @noinspection ALL */
public final class R {
  private R() {}
  public static final class color {
    public static int activityBackground = 0x7f05001b;
    // aapt resource value: 0x7f05001b

    public static int colorPrimary = 0x7f050042;
    // aapt resource value: 0x7f050042

    public static int iconBackground = 0x7f0500aa;
    // aapt resource value: 0x7f0500aa

    public static int splashscreen_background = 0x7f05043c;
    // aapt resource value: 0x7f05043c

    private color() {}
  }

  public static final class drawable {
    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_arrow_down = 0x7f070028;
    // aapt resource value: 0x7f070028

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_arrow_right = 0x7f070029;
    // aapt resource value: 0x7f070029

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_checkmark = 0x7f07002a;
    // aapt resource value: 0x7f07002a

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_error = 0x7f07002b;
    // aapt resource value: 0x7f07002b

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_file = 0x7f07002c;
    // aapt resource value: 0x7f07002c

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_forward = 0x7f07002d;
    // aapt resource value: 0x7f07002d

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_pkg = 0x7f07002e;
    // aapt resource value: 0x7f07002e

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_reactnavigation_elements_backicon = 0x7f07002f;
    // aapt resource value: 0x7f07002f

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_reactnavigation_elements_backiconmask = 0x7f070030;
    // aapt resource value: 0x7f070030

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_reactnavigation_elements_clearicon = 0x7f070031;
    // aapt resource value: 0x7f070031

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_reactnavigation_elements_closeicon = 0x7f070032;
    // aapt resource value: 0x7f070032

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_reactnavigation_elements_searchicon = 0x7f070033;
    // aapt resource value: 0x7f070033

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_sitemap = 0x7f070034;
    // aapt resource value: 0x7f070034

    public static int __node_modules_pnpm_exporouter57021_5b9debbc67d65274392c5f3ebe7107b8_node_modules_exporouter_assets_unmatched = 0x7f070035;
    // aapt resource value: 0x7f070035

    public static int assets_banners_default_1 = 0x7f070085;
    // aapt resource value: 0x7f070085

    public static int assets_banners_default_2 = 0x7f070086;
    // aapt resource value: 0x7f070086

    public static int assets_logodark = 0x7f070087;
    // aapt resource value: 0x7f070087

    public static int assets_wordmark = 0x7f070088;
    // aapt resource value: 0x7f070088

    public static int ic_launcher_background = 0x7f0700bf;
    // aapt resource value: 0x7f0700bf

    public static int rn_edit_text_material = 0x7f07011b;
    // aapt resource value: 0x7f07011b

    public static int splashscreen_logo = 0x7f07011d;
    // aapt resource value: 0x7f07011d

    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 0x7f090048;
    // aapt resource value: 0x7f090048

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;
    // aapt resource value: 0x7f0e0000

    public static int ic_launcher_foreground = 0x7f0e0001;
    // aapt resource value: 0x7f0e0001

    public static int ic_launcher_round = 0x7f0e0002;
    // aapt resource value: 0x7f0e0002

    private mipmap() {}
  }

  public static final class raw {
    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_100thin_inter_100thin = 0x7f100000;
    // aapt resource value: 0x7f100000

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_100thin_italic_inter_100thin_italic = 0x7f100001;
    // aapt resource value: 0x7f100001

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_200extralight_inter_200extralight = 0x7f100002;
    // aapt resource value: 0x7f100002

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_200extralight_italic_inter_200extralight_italic = 0x7f100003;
    // aapt resource value: 0x7f100003

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_300light_inter_300light = 0x7f100004;
    // aapt resource value: 0x7f100004

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_300light_italic_inter_300light_italic = 0x7f100005;
    // aapt resource value: 0x7f100005

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_400regular_inter_400regular = 0x7f100006;
    // aapt resource value: 0x7f100006

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_400regular_italic_inter_400regular_italic = 0x7f100007;
    // aapt resource value: 0x7f100007

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_500medium_inter_500medium = 0x7f100008;
    // aapt resource value: 0x7f100008

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_500medium_italic_inter_500medium_italic = 0x7f100009;
    // aapt resource value: 0x7f100009

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_600semibold_inter_600semibold = 0x7f10000a;
    // aapt resource value: 0x7f10000a

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_600semibold_italic_inter_600semibold_italic = 0x7f10000b;
    // aapt resource value: 0x7f10000b

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_700bold_inter_700bold = 0x7f10000c;
    // aapt resource value: 0x7f10000c

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_700bold_italic_inter_700bold_italic = 0x7f10000d;
    // aapt resource value: 0x7f10000d

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_800extrabold_inter_800extrabold = 0x7f10000e;
    // aapt resource value: 0x7f10000e

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_800extrabold_italic_inter_800extrabold_italic = 0x7f10000f;
    // aapt resource value: 0x7f10000f

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_900black_inter_900black = 0x7f100010;
    // aapt resource value: 0x7f100010

    public static int __node_modules_pnpm_expogooglefontsinter042_node_modules_expogooglefonts_inter_900black_italic_inter_900black_italic = 0x7f100011;
    // aapt resource value: 0x7f100011

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_200extralight_manrope_200extralight = 0x7f100012;
    // aapt resource value: 0x7f100012

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_300light_manrope_300light = 0x7f100013;
    // aapt resource value: 0x7f100013

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_400regular_manrope_400regular = 0x7f100014;
    // aapt resource value: 0x7f100014

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_500medium_manrope_500medium = 0x7f100015;
    // aapt resource value: 0x7f100015

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_600semibold_manrope_600semibold = 0x7f100016;
    // aapt resource value: 0x7f100016

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_700bold_manrope_700bold = 0x7f100017;
    // aapt resource value: 0x7f100017

    public static int __node_modules_pnpm_expogooglefontsmanrope042_node_modules_expogooglefonts_manrope_800extrabold_manrope_800extrabold = 0x7f100018;
    // aapt resource value: 0x7f100018

    public static int __node_modules_pnpm_expogooglefontsmaterialsymbols0448_node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 0x7f100019;
    // aapt resource value: 0x7f100019

    public static int keep = 0x7f10001d;
    // aapt resource value: 0x7f10001d

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001f;
    // aapt resource value: 0x7f11001f

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110058;
    // aapt resource value: 0x7f110058

    public static int com_google_firebase_crashlytics_version_control_info = 0x7f110059;
    // aapt resource value: 0x7f110059

    public static int default_web_client_id = 0x7f110070;
    // aapt resource value: 0x7f110070

    public static int expo_splash_screen_resize_mode = 0x7f110075;
    // aapt resource value: 0x7f110075

    public static int expo_system_ui_user_interface_style = 0x7f110076;
    // aapt resource value: 0x7f110076

    public static int gcm_defaultSenderId = 0x7f11007b;
    // aapt resource value: 0x7f11007b

    public static int google_api_key = 0x7f11007c;
    // aapt resource value: 0x7f11007c

    public static int google_app_id = 0x7f11007d;
    // aapt resource value: 0x7f11007d

    public static int google_crash_reporting_api_key = 0x7f11007e;
    // aapt resource value: 0x7f11007e

    public static int google_storage_bucket = 0x7f11007f;
    // aapt resource value: 0x7f11007f

    public static int project_id = 0x7f11014e;
    // aapt resource value: 0x7f11014e

    public static int react_native_dev_server_ip = 0x7f110152;
    // aapt resource value: 0x7f110152

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f12000d;
    // aapt resource value: 0x7f12000d

    public static int Theme_App_SplashScreen = 0x7f120265;
    // aapt resource value: 0x7f120265

    private style() {}
  }
}
