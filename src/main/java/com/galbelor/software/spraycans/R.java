package com.galbelor.software.spraycans;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int brush1=0x7f020000;
        public static final int fat=0x7f020001;
        public static final int ico_caps=0x7f020002;
        public static final int ico_clear_small=0x7f020003;
        public static final int ico_color=0x7f020004;
        public static final int ico_gall=0x7f020005;
        public static final int ico_leaks_off=0x7f020006;
        public static final int ico_leaks_on=0x7f020007;
        public static final int ico_muretto=0x7f020008;
        public static final int ico_paint=0x7f020009;
        public static final int ico_sd=0x7f02000a;
        public static final int ico_share=0x7f02000b;
        public static final int ico_sound_off=0x7f02000c;
        public static final int ico_sound_on=0x7f02000d;
        public static final int ico_star=0x7f02000e;
        public static final int ico_wallp=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int indic_1=0x7f020011;
        public static final int indic_2=0x7f020012;
        public static final int indic_3=0x7f020013;
        public static final int indic_4=0x7f020014;
        public static final int indic_5=0x7f020015;
        public static final int indic_6=0x7f020016;
        public static final int logo_al=0x7f020017;
        public static final int logo_al2=0x7f020018;
        public static final int med=0x7f020019;
        public static final int mn01=0x7f02001a;
        public static final int mn02=0x7f02001b;
        public static final int mn03=0x7f02001c;
        public static final int mn04=0x7f02001d;
        public static final int mn05=0x7f02001e;
        public static final int mn06=0x7f02001f;
        public static final int mn07=0x7f020020;
        public static final int mn08=0x7f020021;
        public static final int mn09=0x7f020022;
        public static final int mn10=0x7f020023;
        public static final int mn11=0x7f020024;
        public static final int mn12=0x7f020025;
        public static final int mn13=0x7f020026;
        public static final int mn14=0x7f020027;
        public static final int mn15=0x7f020028;
        public static final int mn16=0x7f020029;
        public static final int mn17=0x7f02002a;
        public static final int mn18=0x7f02002b;
        public static final int mn19=0x7f02002c;
        public static final int mn20=0x7f02002d;
        public static final int no_undo=0x7f02002e;
        public static final int redo=0x7f02002f;
        public static final int star01=0x7f020030;
        public static final int thin1=0x7f020031;
        public static final int thin2=0x7f020032;
        public static final int trasp=0x7f020033;
        public static final int undo=0x7f020034;
        public static final int w01=0x7f020035;
        public static final int w02=0x7f020036;
        public static final int w03=0x7f020037;
        public static final int w04=0x7f020038;
        public static final int w05=0x7f020039;
        public static final int w06=0x7f02003a;
        public static final int w07=0x7f02003b;
        public static final int w08=0x7f02003c;
        public static final int w09=0x7f02003d;
        public static final int w10=0x7f02003e;
        public static final int w11=0x7f02003f;
        public static final int w12=0x7f020040;
        public static final int w13=0x7f020041;
        public static final int w14=0x7f020042;
        public static final int w15=0x7f020043;
        public static final int w16=0x7f020044;
        public static final int w17=0x7f020045;
        public static final int w18=0x7f020046;
        public static final int w19=0x7f020047;
        public static final int w20=0x7f020048;
        public static final int wr_fat=0x7f020049;
        public static final int wr_medium=0x7f02004a;
        public static final int wr_thin=0x7f02004b;
        public static final int wr_ultrathin=0x7f02004c;
        public static final int wr_xfat=0x7f02004d;
        public static final int xfat=0x7f02004e;
    }
    public static final class id {
        public static final int background=0x7f070011;
        public static final int button_canc=0x7f070008;
        public static final int button_dialog=0x7f070002;
        public static final int button_save=0x7f070007;
        public static final int container_background=0x7f070001;
        public static final int container_button=0x7f07000a;
        public static final int container_caps=0x7f070003;
        public static final int container_img=0x7f070004;
        public static final int container_indicatore=0x7f07000b;
        public static final int develop=0x7f070013;
        public static final int gallery=0x7f070012;
        public static final int gridview=0x7f07000d;
        public static final int horizontalScrollView1=0x7f070000;
        public static final int layout1=0x7f070009;
        public static final int percorso=0x7f070005;
        public static final int save=0x7f07000e;
        public static final int savename=0x7f070006;
        public static final int share=0x7f07000f;
        public static final int text=0x7f07000c;
        public static final int wallp=0x7f070010;
    }
    public static final class layout {
        public static final int dialog_background=0x7f030000;
        public static final int dialog_caps=0x7f030001;
        public static final int dialog_save=0x7f030002;
        public static final int main=0x7f030003;
        public static final int sdcard=0x7f030004;
    }
    public static final class menu {
        public static final int menu=0x7f060000;
    }
    public static final class raw {
        public static final int spray_shake=0x7f040000;
        public static final int spray_two=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
