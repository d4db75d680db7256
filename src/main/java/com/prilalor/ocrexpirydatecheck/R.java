package com.prilalor.ocrexpirydatecheck;

/**
 * リソースID使用について
 *
 * 基本的には「リソースID定数クラス」を使う
 */
public final class R {
    private R() {
    }

    public static final class animator {
        public static int target=0x7f020022;
        private animator() {}

    }

    public static final class color {
        public static int black=0x7f050021;
        public static int colorCheckNG=0x7f050034;
        public static int colorCheckOK=0x7f050035;
        public static int colorCheckText=0x7f050036;
        public static int green_100=0x7f050070;
        public static int green_200=0x7f050071;
        public static int green_300=0x7f050072;
        public static int green_400=0x7f050073;
        public static int ic_launcher_background=0x7f050076;
        public static int purple_200=0x7f05030f;
        public static int purple_500=0x7f050310;
        public static int purple_700=0x7f050311;
        public static int teal_200=0x7f05031e;
        public static int teal_700=0x7f05031f;
        public static int white=0x7f050322;

        private color() {}

    }

    public static final class drawable {
        public static int baseline_exit_to_app_24=0x7f07007c;
        public static int baseline_info_24=0x7f07007d;
        public static int baseline_settings_applications_24=0x7f07007e;
        public static int baseline_system_security_update_good_24=0x7f07007f;
        public static int ic_launcher_background=0x7f0700ac;
        public static int ic_launcher_foreground=0x7f0700ad;
        public static int ng=0x7f0700f2;
        public static int ok=0x7f070100;

        private drawable() {}

    }

    public static final class id {
        public static int PreviewView=0x7f080007;
        public static int adView_frame_reference=0x7f080047;
        public static int imageView=0x7f0800ec;
        public static int imgFunc=0x7f0800ed;
        public static int imgNG=0x7f0800ee;
        public static int imgOK=0x7f0800ef;
        public static int imgPreNG=0x7f0800f0;
        public static int imgPreOK=0x7f0800f1;
        public static int layAll=0x7f0800fd;
        public static int layBack=0x7f0800fe;
        public static int layBase=0x7f0800ff;
        public static int layCamera=0x7f080100;
        public static int layControl=0x7f080101;
        public static int layFooter=0x7f080102;
        public static int layForFragment=0x7f080103;
        public static int layHeader=0x7f080104;
        public static int layOverlay=0x7f080105;
        public static int layPreValue=0x7f080106;
        public static int layPreview=0x7f080107;
        public static int layResult=0x7f080108;
        public static int layTitle=0x7f080109;
        public static int lblAppName=0x7f08010b;
        public static int lblBaseDate=0x7f08010c;
        public static int lblBaseDateCaption=0x7f08010d;
        public static int lblCType=0x7f08010e;
        public static int lblCTypeValue=0x7f08010f;
        public static int lblCTypeYMD_after=0x7f080110;
        public static int lblCTypeYMD_before=0x7f080111;
        public static int lblCTypeYM_after=0x7f080112;
        public static int lblCTypeYM_before=0x7f080113;
        public static int lblFuncName=0x7f080114;
        public static int lblLine1=0x7f080115;
        public static int lblLine2=0x7f080116;
        public static int lblMessage=0x7f080117;
        public static int lblResult=0x7f080118;
        public static int lblTitle=0x7f080119;
        public static int lblValue=0x7f08011a;
        public static int lblVersion=0x7f08011b;
        public static int lstHistory=0x7f080125;
        public static int lstMenu=0x7f080126;
        public static int olaySensor=0x7f080176;
        public static int rbCTypeYM=0x7f08019e;
        public static int rbCTypeYMD=0x7f08019f;
        public static int rbDMY=0x7f0801a0;
        public static int rbMDY=0x7f0801a1;
        public static int rbMY=0x7f0801a2;
        public static int rbYM=0x7f0801a3;
        public static int rbYMD=0x7f0801a4;
        public static int skbZoom=0x7f0801cc;
        public static int swiTorch=0x7f0801ec;
        public static int txtCTypeYM=0x7f08021e;
        public static int txtCTypeYMD=0x7f08021f;
        public static int txtPreValue=0x7f080220;

        private id() {}

    }

    public static final class layout {
        public static int activity_main=0x7f0b001c;
        public static int dialog_info=0x7f0b0030;
        public static int dialog_setting=0x7f0b0031;
        public static int fragment_input=0x7f0b0032;
        public static int fragment_menu=0x7f0b0033;
        public static int fragment_setting=0x7f0b0034;
        public static int ocr_scan=0x7f0b0070;
        public static int row_history=0x7f0b0071;
        public static int row_menu_list=0x7f0b0072;

        private layout() {}

    }

    public static final class mipmap {
        public static int ic_launcher=0x7f0d0000;
        public static int ic_launcher_foreground=0x7f0d0001;
        public static int ic_launcher_round=0x7f0d0002;

        private mipmap() {}

    }

    public static final class raw {
        public static int for_error=0x7f0f0001;
        public static int for_ok=0x7f0f0002;
        public static int for_read=0x7f0f0003;

        private raw() {}

    }

    public static final class string {
        public static int app_name=0x7f10001c;
        public static int base_ym=0x7f10001e;
        public static int base_ymd=0x7f10001f;
        public static int button_cancel=0x7f100026;
        public static int button_no=0x7f100027;
        public static int button_ok=0x7f100028;
        public static int button_yes=0x7f100029;
        public static int gcm_defaultSenderId=0x7f100050;
        public static int google_api_key=0x7f100051;
        public static int google_app_id=0x7f100052;
        public static int google_crash_reporting_api_key=0x7f100053;
        public static int google_storage_bucket=0x7f100054;
        public static int permission_camera_manual=0x7f1000ce;
        public static int project_id=0x7f1000cf;
        public static int setting_type_dmy=0x7f1000db;
        public static int setting_type_mdy=0x7f1000dc;
        public static int setting_type_my=0x7f1000dd;
        public static int setting_type_ym=0x7f1000de;
        public static int setting_type_ymd=0x7f1000df;
        public static int setting_ym=0x7f1000e0;
        public static int setting_ym_after=0x7f1000e1;
        public static int setting_ym_before=0x7f1000e2;
        public static int setting_ymd=0x7f1000e3;
        public static int setting_ymd_after=0x7f1000e4;
        public static int setting_ymd_before=0x7f1000e5;
        public static int text_application_info=0x7f1000e9;
        public static int title_application_info=0x7f1000ea;
        public static int title_date_check=0x7f1000eb;
        public static int title_exit=0x7f1000ec;
        public static int title_setting=0x7f1000ed;

        private string() {}

    }

    public static final class style {
        public static int Theme_OcrExpiryDateCheck=0x7f110275;

        private style() {}

    }

    public static final class xml {
        public static int backup_rules=0x7f130000;
        public static int data_extraction_rules=0x7f130001;

        private xml() {}

    }
}
