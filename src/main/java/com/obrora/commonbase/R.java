package com.obrora.commonbase;

public final class R {
	private R() {
	}

	public static final class attr {
		private attr() {
		}

		public static int fastScrollAutoHide = 0x7f0301a3;
		public static int fastScrollAutoHideDelay = 0x7f0301a4;
		public static int fastScrollEnableThumbInactiveColor = 0x7f0301a5;
		public static int fastScrollPopupBackgroundSize = 0x7f0301a9;
		public static int fastScrollPopupBgColor = 0x7f0301aa;
		public static int fastScrollPopupPosition = 0x7f0301ab;
		public static int fastScrollPopupTextColor = 0x7f0301ac;
		public static int fastScrollPopupTextSize = 0x7f0301ad;
		public static int fastScrollPopupTextVerticalAlignmentMode = 0x7f0301ae;
		public static int fastScrollThumbColor = 0x7f0301af;
		public static int fastScrollThumbEnabled = 0x7f0301b0;
		public static int fastScrollThumbInactiveColor = 0x7f0301b1;
		public static int fastScrollTrackColor = 0x7f0301b2;
		public static int roundborderwidth = 0x7f030359;
		public static int roundradius = 0x7f03035a;
		public static int roundtype = 0x7f03035b;
		public static int src = 0x7f030394;
		public static int srcTint = 0x7f030396;
		public static int srcheight = 0x7f030397;
		public static int srcpadding = 0x7f030398;
		public static int srcwidth = 0x7f030399;
		public static int textColor = 0x7f03040c;
		public static int textSize = 0x7f03041e;
		public static int textcontent = 0x7f030420;
	}

	public static final class drawable {
		private drawable() {
		}

		public static int circle_progress_bg = 0x7f070063;
		public static int ic_arrow_drop_down_24 = 0x7f07006e;
	}

	public static final class id {
		private id() {
		}

		public static int adjacent = 0x7f080047;
		public static int button_apply = 0x7f08006c;
		public static int cb_check = 0x7f080073;
		public static int center = 0x7f080074;
		public static int container = 0x7f08008d;
		public static int empty_view = 0x7f0800be;
		public static int empty_view_content = 0x7f0800bf;
		public static int et_search = 0x7f0800c4;
		public static int fill = 0x7f0800c9;
		public static int fl_container = 0x7f0800cf;
		public static int font_metrics = 0x7f0800d2;
		public static int image_view_resolver_icon = 0x7f0800f0;
		public static int iv_back = 0x7f0800f8;
		public static int iv_close = 0x7f0800f9;
		public static int iv_delete = 0x7f0800fa;
		public static int iv_icon = 0x7f0800fb;
		public static int iv_img = 0x7f0800fc;
		public static int ll_container = 0x7f080109;
		public static int ll_toolbar = 0x7f08010a;
		public static int pb_progress = 0x7f08016c;
		public static int progressBar = 0x7f080172;
		public static int rcv_musiclist = 0x7f080177;
		public static int recycler_view = 0x7f080179;
		public static int rl_search = 0x7f080181;
		public static int rv_colorlist = 0x7f080186;
		public static int rv_listfromsys = 0x7f080187;
		public static int selected_album = 0x7f08019e;
		public static int stroke = 0x7f0801c4;
		public static int text_bounds = 0x7f0801e4;
		public static int text_view_resolve_display_name = 0x7f0801e8;
		public static int tvTip = 0x7f080202;
		public static int tv_clear = 0x7f080203;
		public static int tv_line = 0x7f080204;
		public static int tv_musicname = 0x7f080205;
		public static int tv_musictime = 0x7f080206;
		public static int tv_notagree = 0x7f080207;
		public static int tv_ok = 0x7f080208;
		public static int tv_privacy_tips = 0x7f080209;
		public static int tv_progress = 0x7f08020a;
		public static int tv_searchcancel = 0x7f08020b;
		public static int tv_text = 0x7f08020c;
		public static int tv_title = 0x7f08020d;
		public static int tv_usesysimport = 0x7f08020e;
	}

	public static final class layout {
		private layout() {
		}

		public static int activity_audio_import = 0x7f0b001c;
		public static int activity_common_img_import = 0x7f0b001d;
		public static int dialog_appchooser = 0x7f0b0033;
		public static int dialog_centercontainer = 0x7f0b0034;
		public static int dialog_circle_progress = 0x7f0b0035;
		public static int dialog_permission_tip = 0x7f0b0036;
		public static int dialog_progress = 0x7f0b0037;
		public static int fragment_mediafileselect = 0x7f0b0039;
		public static int item_resolve_info = 0x7f0b003e;
		public static int layout_audio_item = 0x7f0b003f;
		public static int rvitem_sysimg = 0x7f0b0078;
		public static int view_colorhorlist = 0x7f0b008c;
		public static int view_commonsearch = 0x7f0b008d;
		public static int view_topimgtext = 0x7f0b008e;
	}

	public static final class mipmap {
		private mipmap() {
		}

		public static int scan_icon_scanline = 0x7f0c0002;
	}

	public static final class raw {
		private raw() {
		}

		public static int voice_correct = 0x7f0e0000;
	}

	public static final class string {
		private string() {
		}

		public static int hassaveto = 0x7f0f0113;
		public static int memerror = 0x7f0f0193;
		public static int pickfromsysdir = 0x7f0f0234;
	}

	public static final class style {
		private style() {
		}

		public static int AppTheme = 0x7f100008;
		public static int CustomCircleProgressDialog = 0x7f100116;
	}

	public static final class styleable {
		private styleable() {
		}

		public static int FastScrollRecyclerView_fastScrollAutoHide = 0;
		public static int FastScrollRecyclerView_fastScrollAutoHideDelay = 1;
		public static int FastScrollRecyclerView_fastScrollEnableThumbInactiveColor = 2;
		public static int FastScrollRecyclerView_fastScrollPopupBackgroundSize = 3;
		public static int FastScrollRecyclerView_fastScrollPopupBgColor = 4;
		public static int FastScrollRecyclerView_fastScrollPopupPosition = 5;
		public static int FastScrollRecyclerView_fastScrollPopupTextColor = 6;
		public static int FastScrollRecyclerView_fastScrollPopupTextSize = 7;
		public static int FastScrollRecyclerView_fastScrollPopupTextVerticalAlignmentMode = 8;
		public static int FastScrollRecyclerView_fastScrollThumbColor = 9;
		public static int FastScrollRecyclerView_fastScrollThumbEnabled = 10;
		public static int FastScrollRecyclerView_fastScrollThumbInactiveColor = 11;
		public static int FastScrollRecyclerView_fastScrollTrackColor = 12;
		public static int RoundCorner_roundborderwidth = 0;
		public static int RoundCorner_roundradius = 1;
		public static int RoundCorner_roundtype = 2;
		public static int SkinBackgroundHelper_android_background = 0;
		public static int TopImgTextView_src = 0;
		public static int TopImgTextView_srcTint = 1;
		public static int TopImgTextView_srcheight = 2;
		public static int TopImgTextView_srcpadding = 3;
		public static int TopImgTextView_srcwidth = 4;
		public static int TopImgTextView_textColor = 5;
		public static int TopImgTextView_textSize = 6;
		public static int TopImgTextView_textcontent = 7;
		public static int[] FastScrollRecyclerView = {
				0x7f0301a3, 0x7f0301a4, 0x7f0301a5, 0x7f0301a9,
				0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0301ad,
				0x7f0301ae, 0x7f0301af, 0x7f0301b0, 0x7f0301b1,
				0x7f0301b2
		};
		public static int[] RoundCorner = {
				0x7f030359, 0x7f03035a, 0x7f03035b
		};
		public static int[] SkinBackgroundHelper = {
				0x010100d4
		};
		public static int[] TopImgTextView = {
				0x7f030394, 0x7f030396, 0x7f030397, 0x7f030398,
				0x7f030399, 0x7f03040c, 0x7f03041e, 0x7f030420
		};
	}
}
