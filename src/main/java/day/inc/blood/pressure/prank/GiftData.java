package day.inc.blood.pressure.prank;

import java.util.ArrayList;

/**
 * One gift app, with the same entry members as MainActivity.AdData, and the list that
 * DownloadGift publishes for GiftActivity.
 */
public class GiftData extends MainActivity.AdData {

    /**
     * Starts empty; the setter swaps the reference, so a list taken earlier from the getter is not
     * updated.
     */
    public static ArrayList<GiftData> arrGiftData = new ArrayList<>();

    public static ArrayList<GiftData> getArrGiftData() {
        return arrGiftData;
    }

    public static void setArrGiftData(ArrayList<GiftData> arrGiftData) {
        GiftData.arrGiftData = arrGiftData;
    }
}
