/*
 * Holds a flat table of named int constants. Their values rise by one from each name to the next,
 * from 2131230720 at ALT to 2131231029 at wrap_content. Most are compile-time constants; the rest
 * are blank finals filled in by the static initializer at the end. Those are read from this class
 * at run time rather than copied into the code that uses them. The class has no methods and no
 * instance state; callers only read its fields.
 */
package com.nortenex.bts.kpopchibi.pixelart.colorbynumberbook;

/**
 * Declared final, so it cannot be subclassed; with only static fields, an instance would carry no
 * state.
 */
public final class ViewIds {


		/**
		 * This is the first value of the run. Each later field, in declaration order, is one
		 * higher than the one before it, whether its value is set here or in the static block.
		 */
		public static final int ALT = 2131230720;
		public static final int CTRL = 2131230721;
		public static final int FUNCTION = 2131230722;
		public static final int META = 2131230723;
		public static final int SHIFT = 2131230724;
		public static final int SYM = 2131230725;
		public static final int action0 = 2131230726;
		public static final int action_bar = 2131230727;
		public static final int action_bar_activity_content = 2131230728;
		public static final int action_bar_container = 2131230729;
		public static final int action_bar_root = 2131230730;
		public static final int action_bar_spinner = 2131230731;
		public static final int action_bar_subtitle = 2131230732;
		public static final int action_bar_title = 2131230733;
		public static final int action_container = 2131230734;
		public static final int action_context_bar = 2131230735;
		public static final int action_divider = 2131230736;
		public static final int action_image = 2131230737;
		public static final int action_menu_divider = 2131230738;
		public static final int action_menu_presenter = 2131230739;
		public static final int action_mode_bar = 2131230740;
		public static final int action_mode_bar_stub = 2131230741;
		public static final int action_mode_close_button = 2131230742;
		public static final int action_text = 2131230743;
		public static final int actions = 2131230744;
		public static final int activity_chooser_view_content = 2131230745;
		/**
		 * Blank final, so it gets no value here. The static block gives it 2131230746, the slot
		 * between activity_chooser_view_content (2131230745) and add (2131230747).
		 */
		public static final int adLayout;
		public static final int add = 2131230747;
		public static final int alertTitle = 2131230748;
		public static final int all = 2131230749;
		public static final int always = 2131230750;
		public static final int async = 2131230751;
		public static final int auto = 2131230752;
		public static final int auto_center = 2131230753;
		public static final int background_view;
		public static final int barrier = 2131230755;
		public static final int beginning = 2131230756;
		public static final int bg_header;
		public static final int blocking = 2131230758;
		public static final int bottom = 2131230759;
		public static final int bottom_navigation;
		public static final int bottom_navigation_container = 2131230761;
		public static final int bottom_navigation_item_icon = 2131230762;
		public static final int bottom_navigation_item_title = 2131230763;
		public static final int bottom_navigation_notification = 2131230764;
		public static final int bottom_navigation_small_container = 2131230765;
		public static final int bottom_navigation_small_item_icon = 2131230766;
		public static final int bottom_navigation_small_item_title = 2131230767;
		public static final int browser_actions_header_text = 2131230768;
		public static final int browser_actions_menu_item_icon = 2131230769;
		public static final int browser_actions_menu_item_text = 2131230770;
		public static final int browser_actions_menu_items = 2131230771;
		public static final int browser_actions_menu_view = 2131230772;
		/**
		 * Most fields from btn_back to btn_view_in_web are blank finals. Only btn_close,
		 * btn_five_stars, btn_later, btn_no and btn_switch have literals here, and the static
		 * block supplies the other twenty-one, so the run from 2131230773 to 2131230798 has no
		 * holes.
		 */
		public static final int btn_back;
		public static final int btn_close = 2131230774;
		public static final int btn_done;
		public static final int btn_download;
		public static final int btn_facebook;
		public static final int btn_five_stars = 2131230778;
		public static final int btn_hint;
		public static final int btn_how;
		public static final int btn_instagram;
		public static final int btn_install;
		public static final int btn_later = 2131230783;
		public static final int btn_more_app;
		public static final int btn_music;
		public static final int btn_music_switch;
		public static final int btn_navigation;
		public static final int btn_no = 2131230788;
		public static final int btn_ok;
		public static final int btn_privacy_policy;
		public static final int btn_rate_app;
		public static final int btn_share;
		public static final int btn_share_app;
		public static final int btn_sound_switch;
		/**
		 * This literal constant sits among the blank btn_ fields. Code elsewhere that reads it
		 * gets 2131230795 copied in at compile time, so changing it here means recompiling that
		 * code.
		 */
		public static final int btn_switch = 2131230795;
		public static final int btn_touch_effects;
		public static final int btn_tutorial;
		public static final int btn_view_in_web;
		public static final int buttonPanel = 2131230799;
		public static final int cancel_action = 2131230800;
		public static final int center = 2131230801;
		public static final int center_horizontal = 2131230802;
		public static final int center_vertical = 2131230803;
		public static final int chains = 2131230804;
		public static final int checkbox = 2131230805;
		public static final int chronometer = 2131230806;
		public static final int clip_horizontal = 2131230807;
		public static final int clip_vertical = 2131230808;
		public static final int collapseActionView = 2131230809;
		public static final int container = 2131230810;
		public static final int content = 2131230811;
		public static final int contentPanel = 2131230812;
		public static final int coordinator = 2131230813;
		public static final int custom = 2131230814;
		public static final int customPanel = 2131230815;
		public static final int d1 = 2131230816;
		public static final int decor_content_parent = 2131230817;
		public static final int default_activity_button = 2131230818;
		public static final int design_bottom_sheet = 2131230819;
		public static final int design_menu_item_action_area = 2131230820;
		public static final int design_menu_item_action_area_stub = 2131230821;
		public static final int design_menu_item_text = 2131230822;
		public static final int design_navigation_view = 2131230823;
		public static final int dimensions = 2131230824;
		public static final int direct = 2131230825;
		public static final int disableHome = 2131230826;
		public static final int dot = 2131230827;
		/**
		 * dots_indicator and drawer_layout take 2131230828 and 2131230829, the two values between
		 * dot (2131230827) and edit_query (2131230830).
		 */
		public static final int dots_indicator;
		public static final int drawer_layout;
		public static final int edit_query = 2131230830;
		public static final int edt_artist;
		public static final int end = 2131230832;
		public static final int end_padder = 2131230833;
		public static final int enterAlways = 2131230834;
		public static final int enterAlwaysCollapsed = 2131230835;
		public static final int exitUntilCollapsed = 2131230836;
		public static final int expand_activities_button = 2131230837;
		public static final int expanded_menu = 2131230838;
		public static final int fill = 2131230839;
		public static final int fill_horizontal = 2131230840;
		public static final int fill_vertical = 2131230841;
		public static final int filled = 2131230842;
		public static final int fixed = 2131230843;
		public static final int forever = 2131230844;
		public static final int ghost_view = 2131230845;
		public static final int glide_custom_view_target_tag = 2131230846;
		public static final int gone = 2131230847;
		public static final int group_divider = 2131230848;
		public static final int groups = 2131230849;
		public static final int home = 2131230850;
		public static final int homeAsUp = 2131230851;
		public static final int icon = 2131230852;
		public static final int icon_group = 2131230853;
		public static final int ifRoom = 2131230854;
		public static final int image = 2131230855;
		public static final int indicator = 2131230856;
		public static final int info = 2131230857;
		public static final int invisible = 2131230858;
		public static final int italic = 2131230859;
		public static final int itemLayout = 2131230860;
		public static final int item_touch_helper_previous_elevation = 2131230861;
		public static final int iv1 = 2131230862;
		public static final int iv_ads = 2131230863;
		public static final int iv_complete = 2131230864;
		/**
		 * iv_item to iv_thumb (2131230865 to 2131230869) are blank here. The neighbouring iv1,
		 * iv_ads, iv_complete and iv_tutorial keep their literals.
		 */
		public static final int iv_item;
		public static final int iv_lock;
		public static final int iv_share;
		public static final int iv_splash;
		public static final int iv_thumb;
		public static final int iv_tutorial = 2131230870;
		public static final int labeled = 2131230871;
		public static final int largeLabel = 2131230872;
		public static final int layout_0 = 2131230873;
		public static final int layout_1;
		public static final int layout_2 = 2131230875;
		public static final int layout_ads;
		public static final int layout_background1 = 2131230877;
		public static final int layout_background2 = 2131230878;
		public static final int layout_background_color = 2131230879;
		public static final int layout_block;
		public static final int layout_bottom = 2131230881;
		public static final int layout_content = 2131230882;
		public static final int layout_control = 2131230883;
		public static final int layout_empty;
		public static final int layout_hint_bag;
		public static final int layout_menu = 2131230886;
		public static final int layout_progress;
		public static final int layout_share;
		public static final int layout_toolbar = 2131230889;
		public static final int left = 2131230890;
		public static final int line1 = 2131230891;
		public static final int line3 = 2131230892;
		public static final int linear = 2131230893;
		public static final int listMode = 2131230894;
		public static final int list_item = 2131230895;
		public static final int masked = 2131230896;
		public static final int media_actions = 2131230897;
		public static final int message = 2131230898;
		public static final int middle = 2131230899;
		public static final int mini = 2131230900;
		public static final int mtrl_child_content_container = 2131230901;
		public static final int mtrl_internal_children_alpha_tag = 2131230902;
		public static final int multiply = 2131230903;
		public static final int navRowIcon = 2131230904;
		public static final int navRowText = 2131230905;
		public static final int navigation_header_container = 2131230906;
		public static final int never = 2131230907;
		public static final int none = 2131230908;
		public static final int normal = 2131230909;
		public static final int notification_background = 2131230910;
		public static final int notification_main_column = 2131230911;
		public static final int notification_main_column_container = 2131230912;
		public static final int outline = 2131230913;
		public static final int packed = 2131230914;
		public static final int parallax = 2131230915;
		public static final int parent = 2131230916;
		public static final int parentPanel = 2131230917;
		public static final int parent_matrix = 2131230918;
		public static final int percent = 2131230919;
		public static final int pin = 2131230920;
		public static final int pixel_view;
		public static final int progress_bar;
		public static final int progress_circular = 2131230923;
		public static final int progress_horizontal = 2131230924;
		public static final int radio = 2131230925;
		public static final int right = 2131230926;
		public static final int right_icon = 2131230927;
		public static final int right_side = 2131230928;
		/**
		 * The five rv_ fields get 2131230929 to 2131230933 from the static block, one per name in
		 * the order listed here.
		 */
		public static final int rv_collections;
		public static final int rv_colors;
		public static final int rv_images;
		public static final int rv_navigation;
		public static final int rv_sounds;
		public static final int save_image_matrix = 2131230934;
		public static final int save_non_transition_alpha = 2131230935;
		public static final int save_scale_type = 2131230936;
		public static final int sb_volume;
		public static final int screen = 2131230938;
		public static final int scroll = 2131230939;
		public static final int scrollIndicatorDown = 2131230940;
		public static final int scrollIndicatorUp = 2131230941;
		public static final int scrollView = 2131230942;
		public static final int scrollable = 2131230943;
		public static final int search_badge = 2131230944;
		public static final int search_bar = 2131230945;
		public static final int search_button = 2131230946;
		public static final int search_close_btn = 2131230947;
		public static final int search_edit_frame = 2131230948;
		public static final int search_go_btn = 2131230949;
		public static final int search_mag_icon = 2131230950;
		public static final int search_plate = 2131230951;
		public static final int search_src_text = 2131230952;
		public static final int search_voice_btn = 2131230953;
		public static final int select_dialog_listview = 2131230954;
		public static final int selected = 2131230955;
		public static final int shortcut = 2131230956;
		public static final int showCustom = 2131230957;
		public static final int showHome = 2131230958;
		public static final int showTitle = 2131230959;
		public static final int smallLabel = 2131230960;
		public static final int smart = 2131230961;
		public static final int snackbar_action = 2131230962;
		public static final int snackbar_text = 2131230963;
		public static final int snap = 2131230964;
		public static final int snapMargins = 2131230965;
		public static final int spacer = 2131230966;
		public static final int split_action_bar = 2131230967;
		public static final int spread = 2131230968;
		public static final int spread_inside = 2131230969;
		public static final int spring_dot = 2131230970;
		public static final int src_atop = 2131230971;
		public static final int src_in = 2131230972;
		public static final int src_over = 2131230973;
		public static final int standard = 2131230974;
		public static final int start = 2131230975;
		public static final int status_bar = 2131230976;
		public static final int status_bar_latest_event_content = 2131230977;
		public static final int stretch = 2131230978;
		public static final int submenuarrow = 2131230979;
		public static final int submit_area = 2131230980;
		public static final int switch_artist;
		public static final int switch_background;
		public static final int tabMode = 2131230983;
		public static final int tag_transition_group = 2131230984;
		public static final int tag_unhandled_key_event_manager = 2131230985;
		public static final int tag_unhandled_key_listeners = 2131230986;
		public static final int text = 2131230987;
		public static final int text2 = 2131230988;
		public static final int textSpacerNoButtons = 2131230989;
		public static final int textSpacerNoTitle = 2131230990;
		public static final int textStart = 2131230991;
		public static final int text_input_password_toggle = 2131230992;
		public static final int textinput_counter = 2131230993;
		public static final int textinput_error = 2131230994;
		public static final int textinput_helper_text = 2131230995;
		public static final int time = 2131230996;
		public static final int title = 2131230997;
		public static final int titleDividerNoCustom = 2131230998;
		public static final int title_template = 2131230999;
		public static final int top = 2131231000;
		public static final int topPanel = 2131231001;
		public static final int touch_outside = 2131231002;
		public static final int transition_current_scene = 2131231003;
		public static final int transition_layout_save = 2131231004;
		public static final int transition_position = 2131231005;
		public static final int transition_scene_layoutid_cache = 2131231006;
		public static final int transition_transform = 2131231007;
		/**
		 * The tv_ fields from tv_artist to tv_title are blank, except tv_msg (2131231012) and
		 * tv_number (2131231013), which fall between tv_level and tv_progress.
		 */
		public static final int tv_artist;
		public static final int tv_color_state;
		public static final int tv_hint;
		public static final int tv_level;
		public static final int tv_msg = 2131231012;
		public static final int tv_number = 2131231013;
		public static final int tv_progress;
		public static final int tv_switch_music;
		public static final int tv_switch_sound;
		public static final int tv_title;
		public static final int uniform = 2131231018;
		public static final int unlabeled = 2131231019;
		public static final int up = 2131231020;
		public static final int useLogo = 2131231021;
		public static final int view_offset_helper = 2131231022;
		public static final int view_pager;
		public static final int visible = 2131231024;
		public static final int web_view;
		public static final int withText = 2131231026;
		public static final int worm_dot = 2131231027;
		public static final int wrap = 2131231028;
		/**
		 * This is the last and highest value. A field added to continue the run would take
		 * 2131231030, one past it.
		 */
		public static final int wrap_content = 2131231029;

		// Assigned here so these ids are not compile-time constants.
		static {
			// Each blank final must be assigned exactly once in this block, or the class does not
			// compile. None of them can serve as a switch case label, while the literal-valued
			// fields can. Reading any of them first runs this block, because using a static field
			// that is not a constant variable initializes the class.
			adLayout = 2131230746;
			background_view = 2131230754;
			bg_header = 2131230757;
			bottom_navigation = 2131230760;
			btn_back = 2131230773;
			btn_done = 2131230775;
			btn_download = 2131230776;
			btn_facebook = 2131230777;
			btn_hint = 2131230779;
			btn_how = 2131230780;
			btn_instagram = 2131230781;
			btn_install = 2131230782;
			btn_more_app = 2131230784;
			btn_music = 2131230785;
			btn_music_switch = 2131230786;
			btn_navigation = 2131230787;
			btn_ok = 2131230789;
			btn_privacy_policy = 2131230790;
			btn_rate_app = 2131230791;
			btn_share = 2131230792;
			btn_share_app = 2131230793;
			btn_sound_switch = 2131230794;
			btn_touch_effects = 2131230796;
			btn_tutorial = 2131230797;
			btn_view_in_web = 2131230798;
			// The assignments follow declaration order, so each value here matches the gap its
			// name leaves in the list above.
			dots_indicator = 2131230828;
			drawer_layout = 2131230829;
			edt_artist = 2131230831;
			iv_item = 2131230865;
			iv_lock = 2131230866;
			iv_share = 2131230867;
			iv_splash = 2131230868;
			iv_thumb = 2131230869;
			layout_1 = 2131230874;
			layout_ads = 2131230876;
			layout_block = 2131230880;
			layout_empty = 2131230884;
			layout_hint_bag = 2131230885;
			layout_progress = 2131230887;
			layout_share = 2131230888;
			// pixel_view and progress_bar take the pair of values between pin (2131230920) and
			// progress_circular (2131230923).
			pixel_view = 2131230921;
			progress_bar = 2131230922;
			rv_collections = 2131230929;
			rv_colors = 2131230930;
			rv_images = 2131230931;
			rv_navigation = 2131230932;
			rv_sounds = 2131230933;
			sb_volume = 2131230937;
			switch_artist = 2131230981;
			switch_background = 2131230982;
			tv_artist = 2131231008;
			tv_color_state = 2131231009;
			tv_hint = 2131231010;
			tv_level = 2131231011;
			tv_progress = 2131231014;
			tv_switch_music = 2131231015;
			tv_switch_sound = 2131231016;
			tv_title = 2131231017;
			view_pager = 2131231023;
			// web_view fills 2131231025, between visible (2131231024) and withText (2131231026).
			web_view = 2131231025;
		}
}
