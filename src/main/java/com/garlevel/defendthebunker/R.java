package com.garlevel.defendthebunker;

public final class R {

	private R() {
	}

	public static final class drawable {

		private drawable() {
		}

		public static int unselecteddot = 2131165234;

		public static int selecteddot = 2131165233;
		
		public static int ic_launcher = 2131165214;
	}

	public static final class string {

		private string() {
		}

		public static int fb_login_protocol_scheme = 2131427362;

		public static int app_id = 2131427329;

		public static int fb_ID = 2131427361;

		public static int hello = 2131427367;

		public static int app_name = 2131427331;
	}

	public static final class style {

		private style() {
		}

		public static int AppShortDescriptionStyle = 2131492864;

		public static int AppTitleStyle = 2131492865;

		public static int CutomTitleTextStyle = 2131492866;

		public static int ItemSizeStyle = 2131492867;
		public static int SelectedCategoryTitle = 2131492868;
	}
}
