package com.taldavex.magina.autolayout;

public final class R {
	public static final class styleable {
		public static final int[] AutoFrameLayout_Layout;
		public static final int AutoFrameLayout_Layout_auto_full_screen = 0x0;
		public static final int AutoFrameLayout_Layout_auto_gravity = 0x1;
		public static final int AutoFrameLayout_Layout_auto_height = 0x2;
		public static final int AutoFrameLayout_Layout_auto_height_extra = 0x3;
		public static final int AutoFrameLayout_Layout_auto_margin_bottom = 0x4;
		public static final int AutoFrameLayout_Layout_auto_margin_bottom_extra = 0x5;
		public static final int AutoFrameLayout_Layout_auto_margin_left = 0x6;
		public static final int AutoFrameLayout_Layout_auto_margin_left_extra = 0x7;
		public static final int AutoFrameLayout_Layout_auto_margin_right = 0x8;
		public static final int AutoFrameLayout_Layout_auto_margin_right_extra = 0x9;
		public static final int AutoFrameLayout_Layout_auto_margin_top = 0xa;
		public static final int AutoFrameLayout_Layout_auto_margin_top_extra = 0xb;
		public static final int AutoFrameLayout_Layout_auto_padding_bottom = 0xc;
		public static final int AutoFrameLayout_Layout_auto_padding_bottom_extra = 0xd;
		public static final int AutoFrameLayout_Layout_auto_padding_left = 0xe;
		public static final int AutoFrameLayout_Layout_auto_padding_left_extra = 0xf;
		public static final int AutoFrameLayout_Layout_auto_padding_right = 0x10;
		public static final int AutoFrameLayout_Layout_auto_padding_right_extra = 0x11;
		public static final int AutoFrameLayout_Layout_auto_padding_top = 0x12;
		public static final int AutoFrameLayout_Layout_auto_padding_top_extra = 0x13;
		public static final int AutoFrameLayout_Layout_auto_ratio_refer_to = 0x14;
		public static final int AutoFrameLayout_Layout_auto_width = 0x15;
		public static final int AutoFrameLayout_Layout_auto_width_extra = 0x16;
		public static final int AutoFrameLayout_Layout_auto_width_height_ratio = 0x17;
		public static final int[] AutoLinearLayout_Layout;
		public static final int AutoLinearLayout_Layout_auto_full_screen = 0x0;
		public static final int AutoLinearLayout_Layout_auto_gravity = 0x1;
		public static final int AutoLinearLayout_Layout_auto_height = 0x2;
		public static final int AutoLinearLayout_Layout_auto_height_extra = 0x3;
		public static final int AutoLinearLayout_Layout_auto_margin_bottom = 0x4;
		public static final int AutoLinearLayout_Layout_auto_margin_bottom_extra = 0x5;
		public static final int AutoLinearLayout_Layout_auto_margin_left = 0x6;
		public static final int AutoLinearLayout_Layout_auto_margin_left_extra = 0x7;
		public static final int AutoLinearLayout_Layout_auto_margin_right = 0x8;
		public static final int AutoLinearLayout_Layout_auto_margin_right_extra = 0x9;
		public static final int AutoLinearLayout_Layout_auto_margin_top = 0xa;
		public static final int AutoLinearLayout_Layout_auto_margin_top_extra = 0xb;
		public static final int AutoLinearLayout_Layout_auto_padding_bottom = 0xc;
		public static final int AutoLinearLayout_Layout_auto_padding_bottom_extra = 0xd;
		public static final int AutoLinearLayout_Layout_auto_padding_left = 0xe;
		public static final int AutoLinearLayout_Layout_auto_padding_left_extra = 0xf;
		public static final int AutoLinearLayout_Layout_auto_padding_right = 0x10;
		public static final int AutoLinearLayout_Layout_auto_padding_right_extra = 0x11;
		public static final int AutoLinearLayout_Layout_auto_padding_top = 0x12;
		public static final int AutoLinearLayout_Layout_auto_padding_top_extra = 0x13;
		public static final int AutoLinearLayout_Layout_auto_ratio_refer_to = 0x14;
		public static final int AutoLinearLayout_Layout_auto_width = 0x15;
		public static final int AutoLinearLayout_Layout_auto_width_extra = 0x16;
		public static final int AutoLinearLayout_Layout_auto_width_height_ratio = 0x17;
		public static final int[] AutoRelativeLayout_Layout;
		public static final int AutoRelativeLayout_Layout_auto_full_screen = 0x0;
		public static final int AutoRelativeLayout_Layout_auto_gravity = 0x1;
		public static final int AutoRelativeLayout_Layout_auto_height = 0x2;
		public static final int AutoRelativeLayout_Layout_auto_height_extra = 0x3;
		public static final int AutoRelativeLayout_Layout_auto_margin_bottom = 0x4;
		public static final int AutoRelativeLayout_Layout_auto_margin_bottom_extra = 0x5;
		public static final int AutoRelativeLayout_Layout_auto_margin_left = 0x6;
		public static final int AutoRelativeLayout_Layout_auto_margin_left_extra = 0x7;
		public static final int AutoRelativeLayout_Layout_auto_margin_right = 0x8;
		public static final int AutoRelativeLayout_Layout_auto_margin_right_extra = 0x9;
		public static final int AutoRelativeLayout_Layout_auto_margin_top = 0xa;
		public static final int AutoRelativeLayout_Layout_auto_margin_top_extra = 0xb;
		public static final int AutoRelativeLayout_Layout_auto_padding_bottom = 0xc;
		public static final int AutoRelativeLayout_Layout_auto_padding_bottom_extra = 0xd;
		public static final int AutoRelativeLayout_Layout_auto_padding_left = 0xe;
		public static final int AutoRelativeLayout_Layout_auto_padding_left_extra = 0xf;
		public static final int AutoRelativeLayout_Layout_auto_padding_right = 0x10;
		public static final int AutoRelativeLayout_Layout_auto_padding_right_extra = 0x11;
		public static final int AutoRelativeLayout_Layout_auto_padding_top = 0x12;
		public static final int AutoRelativeLayout_Layout_auto_padding_top_extra = 0x13;
		public static final int AutoRelativeLayout_Layout_auto_ratio_refer_to = 0x14;
		public static final int AutoRelativeLayout_Layout_auto_width = 0x15;
		public static final int AutoRelativeLayout_Layout_auto_width_extra = 0x16;
		public static final int AutoRelativeLayout_Layout_auto_width_height_ratio = 0x17;
		public static final int[] AutoTextView;
		public static final int AutoTextView_auto_line_spacing_extra = 0x9;
		public static final int AutoTextView_auto_padding_bottom = 0x0;
		public static final int AutoTextView_auto_padding_bottom_extra = 0x1;
		public static final int AutoTextView_auto_padding_left = 0x2;
		public static final int AutoTextView_auto_padding_left_extra = 0x3;
		public static final int AutoTextView_auto_padding_right = 0x4;
		public static final int AutoTextView_auto_padding_right_extra = 0x5;
		public static final int AutoTextView_auto_padding_top = 0x6;
		public static final int AutoTextView_auto_padding_top_extra = 0x7;
		public static final int AutoTextView_auto_text_size = 0x8;
		public static final int[] AutoView;
		public static final int AutoView_auto_full_screen = 0x0;
		public static final int AutoView_auto_gravity = 0x1;
		public static final int AutoView_auto_height = 0x2;
		public static final int AutoView_auto_height_extra = 0x3;
		public static final int AutoView_auto_margin_bottom = 0x4;
		public static final int AutoView_auto_margin_bottom_extra = 0x5;
		public static final int AutoView_auto_margin_left = 0x6;
		public static final int AutoView_auto_margin_left_extra = 0x7;
		public static final int AutoView_auto_margin_right = 0x8;
		public static final int AutoView_auto_margin_right_extra = 0x9;
		public static final int AutoView_auto_margin_top = 0xa;
		public static final int AutoView_auto_margin_top_extra = 0xb;
		public static final int AutoView_auto_padding_bottom = 0xc;
		public static final int AutoView_auto_padding_bottom_extra = 0xd;
		public static final int AutoView_auto_padding_left = 0xe;
		public static final int AutoView_auto_padding_left_extra = 0xf;
		public static final int AutoView_auto_padding_right = 0x10;
		public static final int AutoView_auto_padding_right_extra = 0x11;
		public static final int AutoView_auto_padding_top = 0x12;
		public static final int AutoView_auto_padding_top_extra = 0x13;
		public static final int AutoView_auto_ratio_refer_to = 0x14;
		public static final int AutoView_auto_width = 0x15;
		public static final int AutoView_auto_width_extra = 0x16;
		public static final int AutoView_auto_width_height_ratio = 0x17;
		static {
			AutoFrameLayout_Layout = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
					2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
					2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
					2130771990, 2130771991};
			AutoLinearLayout_Layout = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
					2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
					2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989,
					2130771990, 2130771991};
			AutoRelativeLayout_Layout = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
					2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980,
					2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988,
					2130771989, 2130771990, 2130771991};
			AutoTextView = new int[]{2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
					2130771987, 2130772152, 2130772153};
			AutoView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
					2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
					2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990,
					2130771991};
		}
	}

	public static final class string {
		public static final int app_name = 2131230769;
	}

	public static final class id {
		public static final int gravity_center = 2131492887;
		public static final int gravity_default = 2131492888;
		public static final int refer_to_height = 2131492889;
		public static final int refer_to_width = 2131492890;
	}

	public static final class attr {
		public static final int auto_full_screen = 2130771968;
		public static final int auto_gravity = 2130771969;
		public static final int auto_height = 2130771970;
		public static final int auto_height_extra = 2130771971;
		public static final int auto_line_spacing_extra = 2130772153;
		public static final int auto_margin_bottom = 2130771972;
		public static final int auto_margin_bottom_extra = 2130771973;
		public static final int auto_margin_left = 2130771974;
		public static final int auto_margin_left_extra = 2130771975;
		public static final int auto_margin_right = 2130771976;
		public static final int auto_margin_right_extra = 2130771977;
		public static final int auto_margin_top = 2130771978;
		public static final int auto_margin_top_extra = 2130771979;
		public static final int auto_padding_bottom = 2130771980;
		public static final int auto_padding_bottom_extra = 2130771981;
		public static final int auto_padding_left = 2130771982;
		public static final int auto_padding_left_extra = 2130771983;
		public static final int auto_padding_right = 2130771984;
		public static final int auto_padding_right_extra = 2130771985;
		public static final int auto_padding_top = 2130771986;
		public static final int auto_padding_top_extra = 2130771987;
		public static final int auto_ratio_refer_to = 2130771988;
		public static final int auto_text_size = 2130772152;
		public static final int auto_width = 2130771989;
		public static final int auto_width_extra = 2130771990;
		public static final int auto_width_height_ratio = 2130771991;
	}
}
