/*
 * Declares an int identifier for each mipmap image name in com.dorrenor.ordermodule, as public
 * static final constants read as R$mipmap.name. The 29 values run without gaps from 2131558400 to
 * 2131558428, in name order.
 */
package com.dorrenor.ordermodule;

public final class R$mipmap {
    public static final int activity_item_view_bg = 2131558400;
    public static final int activity_rank_card_line = 2131558401;
    public static final int activity_rank_head = 2131558402;
    public static final int activity_rank_lock = 2131558403;
    public static final int activity_rank_unlock = 2131558404;
    public static final int dialog_close_icon = 2131558405;
    public static final int ic_back = 2131558406;
    public static final int ic_cancel = 2131558407;
    public static final int ic_chat_add = 2131558408;
    public static final int ic_chat_emo = 2131558409;
    public static final int ic_chat_keyboard = 2131558410;
    public static final int ic_chat_menu = 2131558411;
    public static final int ic_chat_voice = 2131558412;
    public static final int ic_electronic_fence = 2131558413;
    public static final int ic_launcher = 2131558414;
    public static final int ic_launcher_round = 2131558415;
    public static final int ic_location = 2131558416;
    public static final int ic_ptt = 2131558417;
    public static final int ic_volume_1 = 2131558418;
    public static final int ic_volume_2 = 2131558419;
    public static final int ic_volume_3 = 2131558420;
    public static final int ic_volume_4 = 2131558421;
    public static final int ic_volume_5 = 2131558422;
    public static final int ic_volume_6 = 2131558423;
    public static final int ic_volume_7 = 2131558424;
    public static final int ic_volume_8 = 2131558425;
    public static final int ic_volume_cancel = 2131558426;
    public static final int ic_volume_wraning = 2131558427;
    public static final int icon_map_open = 2131558428;

    /**
     * No instances are possible. As with R$layout, the values are inlined into callers at compile
     * time, so callers must be rebuilt after any change here.
     */
    private R$mipmap() {
    }
}
