/*
 * Lists string resource IDs resolved with getString or getText for the active locale. The constant
 * itself is not text, so concatenating it into a string inserts its number.
 */
package com.nd.android.u.chat;

public final class R$string {
		/**
		 * app_name, 0x7f060059, is declared first, though mymessage and mycontacts have lower IDs.
		 * cancel, 0x7f060046, lies well below the rest, which start at 0x7f060057.
		 */
		public static final int app_name = 0x7f060059;
	    public static final int mymessage = 0x7f060057;
        public static final int mycontacts = 0x7f060058;
        public static final int send = 0x7f06005b;
        public static final int cancel = 0x7f060046;
        public static final int companynew_title = 0x7f06005a;
        public static final int subjoin_msg = 0x7f06005d;
        public static final int cause = 0x7f06005c;
        public static final int agress = 0x7f06005e;
        public static final int reject = 0x7f06005f;
        public static final int comment = 0x7f060060;
        public static final int ok = 0x7f060061;
        public static final int copy = 0x7f060062;
        public static final int net_warn_no_network = 0x7f060064;
        public static final int net_warn_show_page = 0x7f060063;
        /**
         * netunreach1 to netunreach7 are consecutive, 0x7f060065 to 0x7f06006b, in the same order
         * as their numbers.
         */
        public static final int netunreach1 = 0x7f060065;
        public static final int netunreach2 = 0x7f060066;
        public static final int netunreach3 = 0x7f060067;
        public static final int netunreach4 = 0x7f060068;
        public static final int netunreach5 = 0x7f060069;
        public static final int netunreach6 = 0x7f06006a;
        public static final int netunreach7 = 0x7f06006b;
        public static final int not_wifi_state = 0x7f06006c;
        /**
         * cancleload, 0x7f06006e, is declared before stillLoad, 0x7f06006d.
         */
        public static final int cancleload = 0x7f06006e;
        public static final int stillLoad = 0x7f06006d;
        public static final int load3D = 0x7f06006f;
        public static final int qrcode_share = 0x7f060070;
        public static final int share_ta = 0x7f060071;
        public static final int flag_goods = 0x7f060072;
        public static final int flag_share = 0x7f060073;
    }
