/*
 * Collects app-wide string constants: in-app purchase SKU ids, a base64 public key string, and
 * AdMob app, banner and interstitial ids. The AdMob ids come in release and debug variants. The
 * three getters each return the release variant.
 */
package com.zalvodor.android.flashcard.providers;

public class AppConstantsProvider {
	// SKU ids
    public static final String PRO_VERSION_SKU_ID = "pro_vocabularytrainer_499";
    public static final String add_free_1_month_SKU_ID = "vocabularytrainer_adfree_01";
    public static final String add_free_3_month_SKU_ID = "vocabularytrainer_adfree_03";
    public static final String add_free_6_month_SKU_ID = "vocabularytrainer_adfree_06";

	public static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	private static final String APP_AD_MOB_ID_RELEASE = "YOUR_ADMOB_APP_ID"; // AdMob app id
	private static final String APP_AD_MOB_BANNER_UNIT_ID_RELEASE = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String APP_AD_MOB_INTERSTITIAL_UNIT_ID_RELEASE = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	private static final String APP_AD_MOB_ID_DEBUG = "YOUR_ADMOB_APP_ID";
	private static final String APP_AD_MOB_BANNER_UNIT_ID_DEBUG = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String APP_AD_MOB_INTERSTITIAL_UNIT_ID_DEBUG = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

	/**
	 * Each getter returns its _RELEASE constant directly, with no branch on build type.
	 */
	public static String getAppAdMobId() {
		return APP_AD_MOB_ID_RELEASE;
	}

	public static String getAppAdMobBannerUnitId() {
		return APP_AD_MOB_BANNER_UNIT_ID_RELEASE;
	}

	public static String getAppAdMobInterstitialUnitId() {
		return APP_AD_MOB_INTERSTITIAL_UNIT_ID_RELEASE;
	}
}
