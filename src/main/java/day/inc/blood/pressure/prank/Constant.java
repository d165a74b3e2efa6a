/*
 * Holds shared static strings: the app's display name, the banner and interstitial ad unit IDs,
 * and three server URLs, of which DownloadListIcon posts to list_link and DownloadGift to
 * gift_link.
 */
package day.inc.blood.pressure.prank;

public class Constant {

    public static String app_name = "Blood Pressure Prank";
    public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static String main_icon_link = "http://ads-host.example/www/get_sayari_app_ad.php";
    public static String list_link = "http://ads-host.example/www/get_sayari_app_ad_list.php";
    public static String gift_link = "http://ads-host.example/www/get_sayari_app_ad_gift.php";


}
