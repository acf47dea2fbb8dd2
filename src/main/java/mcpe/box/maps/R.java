package mcpe.box.maps;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903040;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static final int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class attr {
        public static final int native_ad_layout = 2130969448;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int purple_200 = 2131100433;
        public static final int purple_500 = 2131100434;
        public static final int purple_700 = 2131100435;
        public static final int teal_200 = 2131100448;
        public static final int teal_700 = 2131100449;
        public static final int white = 2131100454;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sdfa = 2131165998;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrow_down = 2131230843;
        public static final int arrow_go = 2131230844;
        public static final int arrow_up = 2131230845;
        public static final int bg_b1 = 2131230848;
        public static final int bg_b2 = 2131230849;
        public static final int bg_get_pro = 2131230850;
        public static final int bg_prog = 2131230851;
        public static final int bg_search = 2131230852;
        public static final int bg_yes = 2131230853;
        public static final int bloke = 2131230854;
        public static final int border_shadow = 2131230855;
        public static final int c_white = 2131230864;
        public static final int circle_done = 2131230865;
        public static final int close = 2131230866;
        public static final int custom_thumb = 2131230886;
        public static final int ellipse_11 = 2131230893;
        public static final int gp_big = 2131230898;
        public static final int gp_big2 = 2131230899;
        public static final int gp_im = 2131230900;
        public static final int gp_im2 = 2131230901;
        public static final int hand_nav = 2131230902;
        public static final int hand_rock = 2131230903;
        public static final int heart = 2131230904;
        public static final int ic_arrow_back = 2131230905;
        public static final int ic_burger = 2131230907;
        public static final int ic_download = 2131230916;
        public static final int ic_feedback = 2131230917;
        public static final int ic_heart_full = 2131230918;
        public static final int ic_home = 2131230919;
        public static final int ic_internet_error = 2131230920;
        public static final int ic_launcher_background = 2131230922;
        public static final int ic_launcher_foreground = 2131230923;
        public static final int ic_qa = 2131230931;
        public static final int ic_search = 2131230932;
        public static final int logo = 2131230935;
        public static final int menu_bottom_light = 2131230957;
        public static final int menu_top_light = 2131230958;
        public static final int mine_v = 2131230959;
        public static final int nav_all = 2131230997;
        public static final int nav_all1 = 2131230998;
        public static final int nav_all2 = 2131230999;
        public static final int nav_categories = 2131231000;
        public static final int nav_catv2 = 2131231001;
        public static final int nav_downloaded = 2131231002;
        public static final int nav_fav = 2131231003;
        public static final int nav_help = 2131231004;
        public static final int nav_logo = 2131231005;
        public static final int nav_new = 2131231006;
        public static final int nav_rate = 2131231007;
        public static final int nav_share = 2131231008;
        public static final int nnn = 2131231010;
        public static final int our_apps = 2131231026;
        public static final int rec9 = 2131231027;
        public static final int rounded_corner_background = 2131231028;
        public static final int seekbar_progress = 2131231029;
        public static final int seekbar_style = 2131231030;
        public static final int smile_exit = 2131231031;
        public static final int splash_light = 2131231032;
        public static final int splash_logo = 2131231033;
        public static final int splash_mine = 2131231034;
        public static final int top_light = 2131231040;
        public static final int zoom = 2131231043;

        private drawable() {
        }
    }

    public static final class font {
        public static final int exo_2 = 2131296256;

        private font() {
        }
    }

    public static final class id {
        public static final int adView = 2131361863;
        public static final int ad_card_view = 2131361864;
        public static final int ad_notification_view = 2131361865;
        public static final int arrow_button = 2131361880;
        public static final int background = 2131361888;
        public static final int base_cardview = 2131361890;
        public static final int body = 2131361897;
        public static final int body1 = 2131361898;
        public static final int cb_agree = 2131361914;
        public static final int content = 2131361940;
        public static final int cta = 2131361948;
        public static final int cv_back = 2131361953;
        public static final int cv_back_search = 2131361954;
        public static final int cv_bg = 2131361955;
        public static final int cv_confirm = 2131361956;
        public static final int cv_delete = 2131361957;
        public static final int cv_download = 2131361958;
        public static final int cv_get_pro = 2131361959;
        public static final int cv_get_pro_year = 2131361960;
        public static final int cv_head = 2131361961;
        public static final int cv_home = 2131361962;
        public static final int cv_like = 2131361963;
        public static final int cv_menu = 2131361964;
        public static final int cv_new = 2131361965;
        public static final int cv_no = 2131361966;
        public static final int cv_ok = 2131361967;
        public static final int cv_qa = 2131361968;
        public static final int cv_search = 2131361969;
        public static final int dots_indicator = 2131361992;
        public static final int dots_indicator_rec = 2131361993;
        public static final int drawer_layout = 2131362002;
        public static final int et_search = 2131362018;
        public static final int fixed_layout = 2131362033;
        public static final int headline = 2131362050;
        public static final int hidden_view = 2131362051;
        public static final int icon = 2131362060;
        public static final int itemCard = 2131362076;
        public static final int itemNative = 2131362077;
        public static final int iv1 = 2131362079;
        public static final int iv2 = 2131362080;
        public static final int iv3 = 2131362081;
        public static final int iv_cancel = 2131362082;
        public static final int iv_cat_img = 2131362083;
        public static final int iv_clear = 2131362084;
        public static final int iv_close_pro = 2131362085;
        public static final int iv_help = 2131362086;
        public static final int iv_image_map = 2131362087;
        public static final int ivl = 2131362088;
        public static final int ll1 = 2131362102;
        public static final int ll_install = 2131362103;
        public static final int ll_l = 2131362104;
        public static final int ll_main = 2131362105;
        public static final int ll_nav = 2131362106;
        public static final int ll_no_internet = 2131362107;
        public static final int ll_pre = 2131362108;
        public static final int ll_search = 2131362109;
        public static final int ll_text = 2131362110;
        public static final int llgo = 2131362111;
        public static final int lll = 2131362112;
        public static final int media_view = 2131362139;
        public static final int middle = 2131362141;
        public static final int my_template = 2131362175;
        public static final int native_ad_view = 2131362176;
        public static final int nav_categories = 2131362177;
        public static final int nav_downloaded = 2131362178;
        public static final int nav_fav = 2131362179;
        public static final int nav_feedback = 2131362180;
        public static final int nav_help = 2131362181;
        public static final int nav_new = 2131362182;
        public static final int nav_our_apps = 2131362183;
        public static final int nav_rate = 2131362184;
        public static final int nav_share = 2131362185;
        public static final int nav_view = 2131362186;
        public static final int primary = 2131362244;
        public static final int products_progress = 2131362245;
        public static final int progressBar = 2131362246;
        public static final int progressshape = 2131362249;
        public static final int rating_bar = 2131362251;
        public static final int rl_help_header = 2131362261;
        public static final int rl_im = 2131362262;
        public static final int rl_load = 2131362263;
        public static final int rl_pb = 2131362264;
        public static final int rl_pp = 2131362265;
        public static final int rl_pro = 2131362266;
        public static final int rl_search_help = 2131362267;
        public static final int rl_yes = 2131362268;
        public static final int row_two = 2131362271;
        public static final int rv_categories = 2131362272;
        public static final int rv_helps = 2131362273;
        public static final int rv_maps = 2131362274;
        public static final int rv_maps_search = 2131362275;
        public static final int secondary = 2131362296;
        public static final int seekBar = 2131362297;
        public static final int tv_age = 2131362389;
        public static final int tv_answer = 2131362390;
        public static final int tv_cat = 2131362391;
        public static final int tv_des_map = 2131362392;
        public static final int tv_download_count = 2131362393;
        public static final int tv_likes_count = 2131362394;
        public static final int tv_map_size = 2131362395;
        public static final int tv_minv = 2131362396;
        public static final int tv_name = 2131362397;
        public static final int tv_name_map = 2131362398;
        public static final int tv_pp = 2131362399;
        public static final int tv_pr = 2131362400;
        public static final int tv_price = 2131362401;
        public static final int tv_price_year = 2131362402;
        public static final int tv_question = 2131362403;
        public static final int tv_size_map = 2131362404;
        public static final int tv_version = 2131362405;
        public static final int update_btn = 2131362410;
        public static final int vp_fragments = 2131362422;
        public static final int vp_images = 2131362423;
        public static final int vp_recomended = 2131362424;
        public static final int vvv = 2131362425;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_categories = 2131558428;
        public static final int activity_downloaded = 2131558429;
        public static final int activity_helps = 2131558430;
        public static final int activity_home_buffer = 2131558431;
        public static final int activity_main = 2131558432;
        public static final int activity_show_map = 2131558433;
        public static final int activity_splash = 2131558434;
        public static final int banner_ad_row = 2131558436;
        public static final int dialog_exit = 2131558455;
        public static final int dialog_get_pro = 2131558456;
        public static final int dialog_not = 2131558457;
        public static final int dialog_select_age = 2131558458;
        public static final int fragment_show_map = 2131558460;
        public static final int item_cat = 2131558466;
        public static final int item_category = 2131558467;
        public static final int item_help = 2131558468;
        public static final int item_image = 2131558469;
        public static final int item_map = 2131558470;
        public static final int item_native = 2131558471;
        public static final int item_native_ad = 2131558472;
        public static final int mmm = 2131558492;
        public static final int test = 2131558537;
        public static final int test_nav = 2131558538;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int about = 2131886107;
        public static final int ad_app_oppen = 2131886108;
        public static final int ad_banner = 2131886109;
        public static final int ad_inter = 2131886110;
        public static final int ad_native = 2131886111;
        public static final int agree = 2131886112;
        public static final int all_maps = 2131886113;
        public static final int app1 = 2131886115;
        public static final int app_ad_id = 2131886116;
        public static final int app_name = 2131886117;
        public static final int cat = 2131886132;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131886139;
        public static final int con = 2131886158;
        public static final int default_web_client_id = 2131886162;
        public static final int delete_map = 2131886164;
        public static final int do_u_exit = 2131886165;
        public static final int downloaded = 2131886166;
        public static final int enter_req_hint = 2131886168;
        public static final int f2 = 2131886172;
        public static final int f3 = 2131886173;
        public static final int fav_maps = 2131886179;
        public static final int fav_nav = 2131886180;
        public static final int feedback_nav = 2131886181;
        public static final int gcm_defaultSenderId = 2131886182;
        public static final int getPro_nav = 2131886183;
        public static final int google_api_key = 2131886184;
        public static final int google_app_id = 2131886185;
        public static final int google_crash_reporting_api_key = 2131886186;
        public static final int google_storage_bucket = 2131886187;
        public static final int help_nav = 2131886188;
        public static final int helps_center = 2131886189;
        public static final int install = 2131886194;
        public static final int load = 2131886205;
        public static final int mine = 2131886244;
        public static final int new_maps = 2131886311;
        public static final int new_nav = 2131886312;
        public static final int no_back = 2131886313;
        public static final int no_internet_connection = 2131886314;
        public static final int not1 = 2131886315;
        public static final int not2 = 2131886316;
        public static final int ok = 2131886330;
        public static final int our_nav = 2131886332;
        public static final int pp = 2131886338;
        public static final int project_id = 2131886339;
        public static final int rate_nav = 2131886342;
        public static final int recommended = 2131886343;
        public static final int remove_ad = 2131886344;
        public static final int select_age = 2131886356;
        public static final int share_nav = 2131886358;
        public static final int sign_new = 2131886361;
        public static final int sub = 2131886363;
        public static final int subM = 2131886364;
        public static final int subY = 2131886365;
        public static final int update = 2131886369;
        public static final int yes = 2131886371;

        private string() {
        }
    }

    public static final class style {
        public static final int AppFontStyle = 2131951627;
        public static final int AppTextViewStyle = 2131951628;
        public static final int Theme_MinecraftMaps = 2131952250;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] NativeAdTemplate = new int[]{2130969448};
        public static final int NativeAdTemplate_native_ad_layout = 0;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082690;
        public static final int file_paths = 2132082691;
        public static final int provider_paths = 2132082695;
        public static final int remote_config_defaults = 2132082696;

        private xml() {
        }
    }
}
