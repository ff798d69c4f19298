package com.lm.citywheel;

/** Application resources class. */
public final class R
{
	/** Drawable resource wrapper class. <br> Wrap to library usage. */
	public static final class drawable
	{
		public static final int alertdialog_left_selector = 2131230842;
		public static final int alertdialog_right_selector = 2131230843;
		public static final int alertdialog_single_selector = 2131230844;
		public static final int wheel_bg = 2131232348;
		public static final int wheel_val = 2131232349;
	}

	/** Id resource wrapper class. <br> Wrap to library usage. */
	public static final class id
	{
		public static final int btn_neg = 2131362045;
		public static final int btn_pos = 2131362046;
		public static final int dialog_Group = 2131362429;
		public static final int dialog_marBottom = 2131362431;
		public static final int edittxt_result = 2131362533;
		public static final int img_line = 2131362860;
		public static final int lLayout_bg = 2131362938;
		public static final int txt_msg = 2131364342;
		public static final int txt_title = 2131364354;
	}

	/** Layout resource wrapper class. <br> Wrap to library usage. */
	public static final class layout
	{
		public static final int toast_view_alertdialog = 2131559198;
	}

	/** Style resource wrapper class. <br> Wrap to library usage. */
	public static final class style
	{
		public static final int AlertDialogStyle = 2131951620;
	}
}
