package com.yt.hkxgs.conf

import com.yt.hkxgs.middleads.AdManager

/**
 * Ad placement ids, each choosing a test or live number from AdManager.isTest() once, when Pos is
 * first accessed, so later changes to the test flag are not picked up.
 */
object Pos {
    //开屏广告
    val SPLASH = if (AdManager.isTest()) 1001742 else 1003675

    //静态图
    val STATIC_IMAGE = if (AdManager.isTest()) 1001336 else 1003676

    val PAGE_ME_IMAGE = if (AdManager.isTest()) 1001744 else 1003677

    val VIDEO_TASK_VIDEO_OTHER = if (AdManager.isTest()) 1001745 else 1003678

    //插屏广告
    val SCREEN_ADS = if (AdManager.isTest()) 1001746 else 1003679

    //banner广告
    val BANNER_AD = if (AdManager.isTest()) 1001340 else 1003680
}
