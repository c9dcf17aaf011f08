/*
 * Groups integer identifiers for app events as constants in the companion of an annotation class,
 * which can mark functions, accessors, parameters, fields and locals that carry such a value.
 * Values 1 to 9 cover user info, sharing, page refresh and navigation, and 16 to 21 cover the
 * video page. Numbers 10 to 15 are not assigned here, and PAUSE is 17 while PLAY is 18.
 */
package com.yz.net.bean.event

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented

/**
 * 事件类型的唯一值
 */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER,
        AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.LOCAL_VARIABLE)
/**
 * SOURCE retention means the annotation is dropped at compile time, so it serves only readers and
 * source tools and cannot be checked at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class EventType {
    companion object {
        /**
         * 如果获取用户信息成功
         */
        const val GET_USER_INFO_SUCCESS: Int = 1
        /**
         * 如果获取用户信息失败
         */
        const val GET_USER_INFO_ERROR: Int = 2
        /**
         * 到分享-我都有
         */
        const val GO_SHARE_ALL: Int = 3
        /**
         * 到分享-创新思维（1）
         */
        const val GO_SHARE_INNOVATIVE_THINK_1: Int = 4
        /**
         * 到分享-创新思维（2）
         */
        const val GO_SHARE_INNOVATIVE_THINK_2: Int = 5
        /**
         * 刷新首页
         */
        const val REFRESH_HOME_PAGE: Int = 6
        /**
         * 刷新我的页面
         */
        const val REFRESH_MINE_PAGE: Int = 7
        /**
         * 刷新未读数量
         */
        const val REFRESH_MSG_UN_READ_NUM: Int = 8
        /**
         * 进入项目实施页面
         */
        const val GO_PROJECT_PRACTICE_PAGE: Int = 9

        /**
         * 视频播放页面 设置url
         */
        const val VIDEO_MAIN_SET_URL: Int = 16
        /**
         * 视频播放页面 开始
         */
        const val VIDEO_MAIN_PLAY: Int = 18
        /**
         * 视频播放页面 暂停
         */
        const val VIDEO_MAIN_PAUSE: Int = 17
        /**
         * 视频播放页面 视频页面查看时间
         */
        const val VIDEO_MAIN_VIEW_TIME: Int = 19
        /**
         * 视频播放页面 视频页面查看返回时间
         */
        const val VIDEO_MAIN_VIEW_TIME_RETURN: Int = 20
        /**
         * 视频播放页面 暂停并销毁后续操作
         */
        const val VIDEO_MAIN_STOP: Int = 21

    }
}
