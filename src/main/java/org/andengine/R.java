package org.andengine;

/**
 * Resource identifiers for the application.
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static int black=0x7f040006;
        public static int scrollBackground=0x7f040000;
        public static int transparent=0x7f040001;
        public static int transparent_20=0x7f040004;
        public static int transparent_70=0x7f040002;
        public static int transparent_orange_70=0x7f040003;
        public static int white=0x7f040005;
    }
    public static final class drawable {
        public static int copy=0x7f020000;
        public static int copy_button=0x7f020001;
        public static int copy_sel=0x7f020002;
        public static int default_gallery_img=0x7f020003;
        public static int delete=0x7f020004;
        public static int delete_button=0x7f020005;
        public static int delete_icon=0x7f020006;
        public static int delete_icon_sel=0x7f020007;
        public static int delete_photo_button=0x7f020008;
        public static int delete_sel=0x7f020009;
        public static int discomedusae=0x7f02000a;
        public static int discomedusae_button=0x7f02000b;
        public static int discomedusae_sel=0x7f02000c;
        public static int edit_button=0x7f02000d;
        public static int edit_icon=0x7f02000e;
        public static int edit_icon_sel=0x7f02000f;
        public static int erase_button=0x7f020010;
        public static int erase_icon=0x7f020011;
        public static int erase_icon_sel=0x7f020012;
        public static int gallery_button=0x7f020013;
        public static int gallery_icon=0x7f020014;
        public static int gallery_icon_sel=0x7f020015;
        public static int grid_color_selector=0x7f020016;
        public static int ic_action_delete=0x7f020017;
        public static int ic_launcher=0x7f020018;
        public static int ic_menu_delete=0x7f020019;
        public static int info=0x7f02001a;
        public static int info_button=0x7f02001b;
        public static int info_sel=0x7f02001c;
        public static int mirror=0x7f02001d;
        public static int mirror_button=0x7f02001e;
        public static int mirror_sel=0x7f02001f;
        public static int paint_button=0x7f020020;
        public static int paint_icon=0x7f020021;
        public static int paint_icon_sel=0x7f020022;
        public static int redheads=0x7f020023;
        public static int redheads_button=0x7f020024;
        public static int redheads_sel=0x7f020025;
        public static int scroll_button=0x7f020026;
        public static int scrollthumb=0x7f020027;
        public static int smartphoneinfo=0x7f020028;
        public static int take_picture=0x7f020029;
        public static int take_picture_button=0x7f02002a;
        public static int take_picture_sel=0x7f02002b;
        public static int touch_circle=0x7f02002c;
    }
    public static final class id {
        public static int canvas_view=0x7f070004;
        public static int copyImage=0x7f070018;
        public static int creaturesScrollView=0x7f070012;
        public static int creaturesScrollViewLayout=0x7f070013;
        public static int deleteImage=0x7f07001a;
        public static int delete_button=0x7f07000f;
        public static int editScrollView=0x7f070014;
        public static int editScrollViewLayout=0x7f070015;
        public static int fullimage=0x7f07000e;
        public static int gridView=0x7f070000;
        public static int image=0x7f07001c;
        public static int infoArea=0x7f07000d;
        public static int layout=0x7f070001;
        public static int leftButtonGroup=0x7f070009;
        public static int leftLayout=0x7f070008;
        public static int mainLayout=0x7f070002;
        public static int mirrorImage=0x7f07001b;
        public static int movableButtons=0x7f070016;
        public static int peopleScrollView=0x7f070010;
        public static int peopleScrollViewLayout=0x7f070011;
        public static int preview=0x7f070003;
        public static int scrollButton=0x7f070019;
        public static int showCreatureMenu=0x7f07000b;
        public static int showEditMenu=0x7f07000c;
        public static int showGallery=0x7f070006;
        public static int showInfo=0x7f070007;
        public static int showPeopleMenu=0x7f07000a;
        public static int takePicture=0x7f070005;
        public static int touch_circle=0x7f070017;
    }
    public static final class layout {
        public static int activity_main=0x7f030000;
        public static int camera=0x7f030001;
        public static int full_image=0x7f030002;
        public static int left_scroll_views=0x7f030003;
        public static int movable_buttons=0x7f030004;
        public static int row_grid=0x7f030005;
    }
    public static final class string {
        public static int Capture=0x7f050002;
        public static int app_name=0x7f050001;
        public static int com_crashlytics_android_build_id=0x7f050000;
        public static int camera_error_title=0x7f050004;
        public static int cannot_connect_camera=0x7f050005;
        public static int details_ok=0x7f050003;
        public static int overlay_name=0x7f050006;
        public static int gallery_name=0x7f050007;
        public static int delete_image_popup_title=0x7f050008;
        public static int delete_image_popup_msg=0x7f050009;
    }
    public static final class style {
        /** Theme without an action bar */
        public static int NoActionBar=0x7f060000;
    }
}
