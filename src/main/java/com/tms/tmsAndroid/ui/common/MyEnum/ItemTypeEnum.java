/*
 * Gives int row types for evaluation rows (10 to 12) and certificate rows (20 to 23). These stay
 * clear of 0 to 3, which ItemTypeUtil uses for course rows.
 */
package com.tms.tmsAndroid.ui.common.MyEnum;

/**
 * 列表条目类型（多类型适配器的 itemType）
 */
public enum ItemTypeEnum {
    item_eval(10),
    item_eval_lv2(11),
    item_eval_lv2_header(12),
    item_course_cert_title(20),
    item_kcxl_cert_title(21),
    item_course_cert_pic(22),
    item_kcxl_cert_pic(23);

    private final int code;

    ItemTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
