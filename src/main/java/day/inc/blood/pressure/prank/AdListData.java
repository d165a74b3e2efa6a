package day.inc.blood.pressure.prank;

import java.util.ArrayList;

/**
 * One app of the exit list, with the same entry members as MainActivity.AdData, and the list that
 * DownloadListIcon publishes for AdListAdapter and onBackPressed.
 */
public class AdListData extends MainActivity.AdData {

    /**
     * Replaced as a whole by setArrAdListData, so a reference taken earlier from the getter keeps
     * the old list.
     */
    public static ArrayList<AdListData> arrAdListData = new ArrayList<>();

    public static ArrayList<AdListData> getArrAdListData() {
        return arrAdListData;
    }

    public static void setArrAdListData(ArrayList<AdListData> arrAdListData) {
        AdListData.arrAdListData = arrAdListData;
    }
}
