package hjyt.fjui.mi;

// Auto-generated file. Do not modify.

public final class R {
	public static final class attr {
	}
	public static final class color {
		public static final int gc_black = 2130903044;
		public static final int gc_gray = 2130903043;
		public static final int gc_green = 2130903040;
		public static final int gc_light_green = 2130903041;
		public static final int gc_white = 2130903042;
	}
	public static final class drawable {
		public static final int game_jiankang = 2130837504;
		public static final int icon = 2130837505;
	}
	public static final class string {
		public static final int app_name = 2130968577;
		public static final int g_class_name = 2130968576;
	}
}
