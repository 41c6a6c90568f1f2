/*
 * Static lookup tables that map short string codes to Android resource ids and member nicknames to
 * intro text. Colors are keyed by level, gift drawables by gift type followed by status, and names
 * are filled by registerNames from MemberInfo lists. getColor and getGiftDrawable fall back to a
 * default resource, and getName and findName return "" for unknown names. The maps are shared
 * static HashMaps with no locking.
 */
package com.jalrevo.moerfinance.studio.message;

import android.text.TextUtils;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.data.MemberInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioResources {

    private static final Map<String, String> nameMap = new HashMap<>();
    private static final Map<String, Integer> colorMap = new HashMap<>();


    static {
        // Levels "1" to "4"; getColor returns color11 for any other level, the same color as level
        // "1".
        colorMap.put("1", R.color.color11);
        colorMap.put("2", R.color.color26);
        colorMap.put("3", R.color.color27);
        colorMap.put("4", R.color.color28);
    }

    private static final Map<String, Integer> giftDrawableMap = new HashMap<>();


    static {
        // The final character 4 to 7 picks rocket, bull, coffer or lucky bag, and the first picks
        // the drawable family; for example giftType "2" with status "6" gives barrage_coffer.
        giftDrawableMap.put("04", R.drawable.rocket);
        giftDrawableMap.put("05", R.drawable.bull);
        giftDrawableMap.put("06", R.drawable.coffer);
        giftDrawableMap.put("07", R.drawable.lucky_bag);

        giftDrawableMap.put("14", R.drawable.gift_rocket);
        giftDrawableMap.put("15", R.drawable.gift_bull);
        giftDrawableMap.put("16", R.drawable.gift_coffer);
        giftDrawableMap.put("17", R.drawable.gift_lucky_bag);

        giftDrawableMap.put("24", R.drawable.barrage_rocket);
        giftDrawableMap.put("25", R.drawable.barrage_bull);
        giftDrawableMap.put("26", R.drawable.barrage_coffer);
        giftDrawableMap.put("27", R.drawable.barrage_lucky_bag);

        giftDrawableMap.put("34", R.drawable.history_rocket);
        giftDrawableMap.put("35", R.drawable.history_bull);
        giftDrawableMap.put("36", R.drawable.history_coffer);
        giftDrawableMap.put("37", R.drawable.history_lucky_bag);
    }


    public static int getGiftDrawable(String giftType, String status) {
        int res;
        // Only the joined string matters, so "" with "04" matches like "0" with "4"; an unmatched
        // key gives default_portrait.
        if (giftDrawableMap.containsKey(giftType + status)) {
            res = giftDrawableMap.get(giftType + status);
        } else {
            res = R.drawable.default_portrait;
        }
        return res;
    }


    public static void registerNames(List<MemberInfo> members) {
        // A later member with the same nickname overwrites an earlier one, and entries are never
        // removed, so names from earlier calls stay.
        for (MemberInfo member : members) {
            nameMap.put(member.getNickname(), member.getIntro());
        }
    }

    public static String getName(String nickName) {
        String name = "";
        // Unknown nicknames give ""; a nickname registered with a null intro gives null.
        if (nameMap.containsKey(nickName)) {
            name = nameMap.get(nickName);
        }
        return name;
    }

    public static int getColor(String level) {
        int color = R.color.color11;
        if (colorMap.containsKey(level)) {
            color = colorMap.get(level);
        }
        return color;
    }

    public static String findName(String nickName, List<MemberInfo> members) {
        // Searches the given list instead of the registered map and returns the intro of the first
        // member whose nickname equals nickName, or "" for empty input, a null list or no match.
        if (!TextUtils.isEmpty(nickName) && members != null) {
            for (MemberInfo member : members) {
                if (member.getNickname().equals(nickName)) {
                    return member.getIntro();
                }
            }
        }
        return "";
    }


    public final static String LEVEL_ZERO = "0";
    public final static String LEVEL_ONE = "1";
    public final static String LEVEL_TWO = "2";
    public final static String LEVEL_THREE = "3";
    public final static String STATUS_TWO = "2";
    public final static String STATUS_FOUR = "4";


    /**
     * Equals the numeric value of LEVEL_THREE, the highest level constant here.
     */
    public final static int MAX_LEVEL = 3;

}
