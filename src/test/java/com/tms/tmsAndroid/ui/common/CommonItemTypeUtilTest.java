package com.tms.tmsAndroid.ui.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The list screens open the live-course page for item types 0/2 and the on-demand page for 1/3;
 * headers, footers and the series card (100-103, 200, 201) open neither.
 */
public class CommonItemTypeUtilTest {

    @Test
    public void routesItemTypesToLiveOrOnDemand() {
        for (int t : new int[]{0, 2}) {
            assertTrue(ItemTypeUtil.isZhiboType(t) && ItemTypeUtil.isCourseItem(t));
            assertFalse(ItemTypeUtil.isDianboType(t));
        }
        for (int t : new int[]{1, 3}) {
            assertTrue(ItemTypeUtil.isDianboType(t) && ItemTypeUtil.isDianboItem(t));
            assertFalse(ItemTypeUtil.isCourseType(t));
        }
        for (int t : new int[]{100, 101, 102, 103, 200, 201}) {
            assertFalse(ItemTypeUtil.isCourseType(t) || ItemTypeUtil.isDianboType(t));
        }
    }
}
