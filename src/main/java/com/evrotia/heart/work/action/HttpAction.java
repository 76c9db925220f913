/*
 * Enumerates request kinds as bare constants with no attached values, so each one is identified
 * only by its name or its position in the list.
 */
package com.evrotia.heart.work.action;

public enum HttpAction {
    /**
     * Adding, removing or reordering constants shifts ordinal() for every constant after the
     * change, so anything that stores or compares ordinals would then map to a different request
     * kind.
     */
    what_user,
    what_check_phone,
    what_register,
    what_login,
    what_logout,

    what_reset_password,
    what_apply_contact,
    what_agree_contact,
    what_refuse_contact,
    what_del_contact,
    what_upload_head,
    what_upload_background,
    what_update_profile,
    what_upload_profile,
    what_profile,
    what_get_contact,
    what_add_contact,
    what_upload_image,
    what_permission,
    what_search,
    what_contact_with_setting,
    what_send_validat,
    what_validat, // 获取验证码
    what_team_get, // 获取团队群成员
    what_team_upload, // 上传团队群群成员
    what_check_password,
    what_modify_password,
    what_matching_contact,
    what_update_version, // 版本更新
    what_get_groupinfo,
    what_update_groupinfo,
    what_update_group_permissions,

    what_last_WallpaperList,// 获取最新壁纸
    what_more_WallpaperList,// 获取更多壁纸
    what_Share_WallpaperList, // 获取分享壁纸
    what_favorite_wallpaperList, // 获取收藏壁纸
    what_wallpaper_setcount, // 获取设置壁纸数目
    what_wallpaper_report, // 举报壁纸
    what_wallpaper_upload_date,
    what_getWallpaperDetail,

    // 关注
    what_get_follow_list, // 获取关注列表
    what_follow, // 关注
    what_unfollow, // 取消关注
    what_fans_count, // 获取粉丝数
    what_get_count,
    what_appeal,
}
