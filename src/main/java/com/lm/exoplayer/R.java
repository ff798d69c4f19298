package com.lm.exoplayer;

/** Application resources class. */
public final class R
{
	/** Layout resource wrapper class. <br> Wrap to library usage. */
	public static final class layout
	{
		public static final int frg_solution = 2131558704;
		public static final int frg_video_tip = 2131558706;
		public static final int item_solution = 2131558896;
	}

	/** Id resource wrapper class. <br> Wrap to library usage. */
	public static final class id
	{
		public static final int cancel = 2131362088;
		public static final int confirm = 2131362329;
		public static final int full = 2131362673;
		public static final int list = 2131363049;
		public static final int loading = 2131363087;
		public static final int solution = 2131363902;
		public static final int text = 2131364061;
	}
}
