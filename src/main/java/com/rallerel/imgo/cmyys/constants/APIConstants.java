/*
 * Collects, as public static final strings, the endpoint addresses the app's HTTP client sends
 * requests to, plus one logo address and a success result code. Most addresses are built by
 * joining one of two private roots to a service path. Most paths sit under "mghdSys/android/",
 * payment paths under "paySys/", the update check under "systemM/", and the exchange-shop paths
 * under "shopSys/android/" on the second root. Each value is a compile-time constant expression,
 * so Java copies it into every class that reads it, and an edit here reaches those classes only
 * when they are recompiled. The class holds no mutable state and has no methods; the roots must
 * stay declared above the fields that read them, since Java rejects a forward reference by simple
 * name in a static initializer.
 */
package com.rallerel.imgo.cmyys.constants;

/**
 * 网络连接接口集合类
 */
public class APIConstants {
    /*
    * 版本号
    * */
    private static final String VERSION_NAME = "2.5.1";
    /**
     * Root joined to every non-shop path. It ends with "/" and no path here starts with one, so
     * each joined address gets one separator at that join. Changing the host here repoints all of
     * those constants at once. Many login, vote and menu paths hard-code their own "2.5.1"
     * literal, so host and version are changed in separate places.
     */
    private static final String BASE_URL = "http://api.example/";
    /**
     * Holds the same string as BASE_URL today. Only the six shopSys convert constants read it, so
     * giving it another value moves just those requests and leaves the rest on BASE_URL.
     */
    private static final String SHOP_URL = "http://api.example/";


    /*
    * URL
    * */

    public static final String APP_LOGO = "https://cdn.example/logo.png";
    //成功的返回结果码
    public static final String SUCCESS_TAG = "00000000";
    /**
     * Like nearly every constant below, the string is the path alone with no query part, so any
     * request parameters must be added by the caller or sent in the request body.
     */
    public static final String FIND_STAR_INTEGRAL_DIFFER_BY_CURRENT_RANK = BASE_URL + "mghdSys/android/star/findStarIntegralDifferByStarId";//同一排名价差

    public static final String FIND_USER_FEED_BACK_TYPE = BASE_URL + "mghdSys/android/userFeedback/findUserFeedbackType";//反馈类型列表
    public static final String INSERT_USER_REPORT = BASE_URL + "mghdSys/android/userFeedback/insertUserReport";//提交用户反馈
    public static final String FIND_VOTE_MSG_BY_STARID = BASE_URL + "mghdSys/android/message/findVoteMsgByStarId";
    /**
     * This path and the next end with "/", unlike most paths here. Anything a caller appends to
     * them therefore becomes a further path segment rather than a query parameter.
     */
    public static final String UPDATE_MOBILE_VERIFY_2_0 = BASE_URL + "mghdSys/android/user/updateMobileVerifyCode/";//修改手机号
    public static final String SEND_DYNAMIC_PASSWORD_2_0 = BASE_URL + "mghdSys/android/sign/sendMobileVerificationCode/";//发动态密码

    public static final String FIND_FOLLOW_2_0 = BASE_URL + "mghdSys/android/follow/findFollowCall";//关注列表
    public static final String FIND_FOLLOW_COUNT_2_0 = BASE_URL + "mghdSys/android/follow/findFollowCount";//关注统计
    public static final String USER_STATICTICS_2_0 = BASE_URL + "mghdSys/android/user/findLoginUserInfo";//我基本信息
    public static final String BACK_TALK_2_0 = BASE_URL + "mghdSys/android/star/summon/summonTask";//召唤
    public static final String HOME_UPLOAD_HEAD_ICON_2_0 = BASE_URL + "mghdSys/android/resources/uploadBase64Img";//头像上传
    public static final String HOME_UPLOAD_ALBUM_2_0 = BASE_URL + "mghdSys/android/resources/uploadImg";//相册背景上传
    public static final String UPDATE_USER_NICK_NAME_2_0 = BASE_URL + "mghdSys/android/user/updateUserNickName";//修改昵称
    public static final String UPDATE_USER_IMGURL_2_0 = BASE_URL + "mghdSys/android/user/updateUserImgUrl";//修改头像
    public static final String UPDATE_USER_PERSONAL_AUTOGRAPH_2_0 = BASE_URL + "mghdSys/android/user/updateUserPersonalAutograph";//修改签名
    public static final String UPDATE_USER_PHONE_NUM_2_0 = BASE_URL + "mghdSys/android/user/updateUserPhoneNum";//修改电话号

    /**
     * The last segment is the literal "2.5.1", not VERSION_NAME, so raising VERSION_NAME leaves
     * this path and the two social-login paths after it unchanged.
     */
    public static final String QQ_LOGIN_REGISTER_2_0 = BASE_URL + "mghdSys/android/sign/qqLogin/2.5.1";//qq登录
    public static final String WEIBO_LOGIN_REGISTER_2_0 = BASE_URL + "mghdSys/android/sign/sinaWeiBoLogin/2.5.1";//微博登录
    public static final String WEICHAT_LOGIN_REGISTER_2_0 = BASE_URL + "mghdSys/android/sign/wechatLogin/2.5.1";//微信登录


    public static final String INIT_APP_HOME_DATA_2_0 = BASE_URL + "mghdSys/android/getAppHomeData";//初始化应用主数据
    public static final String PERSONAL_MENU_2_0 = BASE_URL + "mghdSys/android/menu/getUserMenuInfo";//一二级菜单列表
    /**
     * This is the only constant that reads VERSION_NAME, so it resolves to
     * ".../findAllMsg?versionId=2.5.1". The string already holds "?", so any extra query parameter
     * a caller appends must begin with "&".
     */
    public static final String FIND_ALL_MSG_2_0 = BASE_URL + "mghdSys/android/message/findAllMsg?versionId="+ VERSION_NAME;//根据用户ID显示所有消息列表
    public static final String DELETE_COMMENT_2_0 = BASE_URL + "mghdSys/android/comment/deleteComment";//删除评论
    public static final String FIND_BANNER_INFO_2_0 = BASE_URL + "mghdSys/android/message/findBarrageMsg";//弹幕列表
    public static final String FIND_COMMENT_BY_SEND_USER_2_0 = BASE_URL + "mghdSys/android/message/findCommentBySendUserId";
    public static final String FIND_LIKE_BY_SEND_USER_2_0 = BASE_URL + "mghdSys/android/message/findLikeBySendUserId";
    public static final String FIND_SYS_BY_SEND_USER_2_0 = BASE_URL + "mghdSys/android/message/findSysBySendUserId";
    public static final String FIND_RELATION_BY_SEND_USER_2_0 = BASE_URL + "mghdSys/android/message/addUserMessageRelation";
    public static final String ONE_KEY_READ_MESSAGE_2_0 = BASE_URL + "mghdSys/android/message/oneKeyReadMessage";//一键已读消息
    /**
     * Each vote kind comes as a plain path and an activity path under "star/activity/vote/". The
     * integral, coin, prop and happy-coin kinds follow this pattern, and all of those paths end in
     * the version literal. Code that switches between normal and activity voting has to pick the
     * path from the matching pair.
     */
    public static final String GO_HIT_RANK_2_0 = BASE_URL + "mghdSys/android/star/vote/integralVote/2.5.1";//积分打榜
    public static final String GO_HIT_RANK_ACTIVITY_2_0 = BASE_URL + "mghdSys/android//star/activity/vote/integralVote/2.5.1";//活动打榜
    public static final String FIND_VOTE_INFORMATION = BASE_URL + "mghdSys/android/star/vote/findVoteInformation";//榜状数据
    public static final String COIN_VOTE_2_0 = BASE_URL + "mghdSys/android/star/vote/coinVote/2.5.1";//金币打榜
    public static final String COIN_VOTE_ACTIVITY_2_0 = BASE_URL + "mghdSys/android/star/activity/vote/coinVote/2.5.1";//活动打榜
    public static final String PROP_VOTE = BASE_URL + "mghdSys/android/star/vote/propVote/2.5.1";//道具打榜
    public static final String PROP_VOTE_ACTIVITY = BASE_URL + "mghdSys/android/star/activity/vote/propVote/2.5.1";//活动道具打榜
    public static final String HAPPY_COIN_VOTE_2_0 = BASE_URL + "mghdSys/android/star/vote/happyCoinVote/2.5.1";//幸运币打榜
    public static final String HAPPY_COIN_VOTE_ACTIVITY_2_0 = BASE_URL + "mghdSys/android/star/activity/vote/happyCoinVote/2.5.1";//活动幸运币打榜
    /**
     * The two recharge paths sit under "paySys/" rather than "mghdSys/android/", but they are
     * still joined to BASE_URL, so they follow any host change made there.
     */
    public static final String PAY_ALPAY_2_0 = BASE_URL + "paySys/ali/preOrderByAliPay";//支付宝充值
    public static final String PAY_WECHAT_2_0 = BASE_URL + "paySys/wechat/preOrderByWechatPay";//微信充值
    public static final String APP_INTEGRAL_2_0 = BASE_URL + "mghdSys/android/user/userTask/getAppIntegral";//提交积分任务
    public static final String USER_TASK_GET_APPRENTICE_2_0 = BASE_URL + "mghdSys/android/normalityTask/userTaskGetApprentice";//领取日常任务 奖励
    public static final String TASK_VIDEO_REPORT = BASE_URL + "mghdSys/android/user/userTask/reportVideo";//视频看完成上报接口
    public static final String FIND_APP_USER_TASK_2_0 = BASE_URL + "mghdSys/android/user/userTask/findAppUserTask";//任务列表
    /**
     * This path lies under "member/" rather than the "user/userTask/" path that
     * FIND_APP_USER_TASK_2_0 uses, even though both carry the same trailing note.
     */
    public static final String FIND_APP_USER_TASK_2_0_VIP = BASE_URL + "mghdSys/android/member/findUserMemberList";//任务列表
    public static final String GET_APP_USER_TASK_2_0_VIP = BASE_URL + "mghdSys/android/member/getUserMemberTask";
    public static final String FIND_USER_CALL_2_0 = BASE_URL + "mghdSys/android/star/starFansCircle/findUserCall";//粉圈我的发言
    public static final String FIND_DETAIL_CALL_2_0 = BASE_URL + "mghdSys/android/star/starFansCircle/findDetailCall";//粉圈单条详情
    public static final String STAR_INFO_2_0 = BASE_URL + "mghdSys/android/star/findStarFansGroup";//获取星颜粉圈信息
    /**
     * The version is carried as the query literal "?version=2.5.1", not VERSION_NAME. Any further
     * parameter appended to it must start with "&".
     */
    public static final String FIND_TOP_MENU = BASE_URL + "mghdSys/android/menu/findTopMenu?version=2.5.1";//查询一级菜单
    public static final String FIND_PROP_LIST = BASE_URL + "mghdSys/android/star/vote/findPayProps";//付费道具列表
    public static final String GIFT_PROP_VOTE = BASE_URL + "mghdSys/android/star/vote/buyPropVote";//礼物道具购买接口
    public static final String GIFT_PROP_VOTE_ACTIVITY = BASE_URL + "mghdSys/android/star/activity/vote/buyPropVote";//活动礼物道具购买接口
    public static final String FOLLOW_MY_LIST_2_0 = BASE_URL + "mghdSys/android/star/findListStarFansGroup";//追星公会
    public static final String STAR_FANS_COMMENT_2_0 = BASE_URL + "mghdSys/android/star/starFansCircle/findStarFansCircle";//星颜发言列表
    public static final String IDOL_COMMENT_2_0 = BASE_URL + "mghdSys/android/star/starFansCircle/findStarSaid";//明星说
    public static final String HOME_RELEASE_CALL_2_0 = BASE_URL + "mghdSys/android/star/starFansCircle/addCallContent";//发布发言
    public static final String GUARD_YOU_IDOL_2_0 = BASE_URL + "mghdSys/android/star/guard/updateGuardCount";//守护明星
    public static final String HOME_CALL_LIKE_2_0 = BASE_URL + "mghdSys/android/star/like/addlike";//点赞接口
    public static final String HOME_CALL_REMOVE_LIKE_2_0 = BASE_URL + "mghdSys/android/star/like/removeLike";//取消赞接口
    public static final String STAR_INFO_STATISTICS_2_0 = BASE_URL + "mghdSys/android/star/findStarFansStatistics";//获取我的明星们集合
    /**
     * Phone login and the token refresh below both end in the version literal, so a version bump
     * has to touch both strings.
     */
    public static final String PHONE_LOGIN_2_0 = BASE_URL + "mghdSys/android/sign/mobileVerifyCodeLogin/2.5.1";//手机动态密码登陆接口
    public static final String PHONE_TOKEN_REFRESH_2_0 = BASE_URL + "mghdSys/android/sign/refreshToken/2.5.1";//刷新token
    public static final String WELCOME_PAGE_BANNER_2_0 = BASE_URL + "mghdSys/android/star/banner/findBannerInfo";//欢迎页banner
    public static final String FIND_HOME_STAR_FANS_CIRCLE_2_0 = BASE_URL + "mghdSys/android/findHomeStarFansCircle";//粉圈icon图
    public static final String FIND_FANS_CONTRIBUTE_WEEK_RANK = BASE_URL + "mghdSys/android/fans/rank/findRunTimeWeekFansRankByStarId";//粉排榜
    public static final String FIND_HAPPY_INTEGEAL_COIN_BILLINFO_TO_TWO = BASE_URL + "mghdSys/android/user/happyCoinBill/findHappyCoinBillInfo";
    public static final String FIND_STEAL_VOTE = BASE_URL + "mghdSys/android/FansStealVoteController/fansStealVote";
    public static final String FIND_STEAL_STAR = BASE_URL + "mghdSys/android/FansStealVoteController/findStealStar";
    /**
     * Holds exactly the same string as API_HOME_RANK_BANNER. Both names reach one endpoint, and
     * editing either constant does not change the other.
     */
    public static final String FIND_HOME = BASE_URL + "mghdSys/android/home/findHome?version=2.5.1";//达人季
    /**
     * Differs from FIND_APP_USER_TASK_2_0 only in its last segment, "findUserTask" against
     * "findAppUserTask". The two names are close, so check which one a caller uses before changing
     * either.
     */
    public static final String APP_FIND_USER_TASK_2_0 = BASE_URL + "mghdSys/android/user/userTask/findUserTask";//任务列表
    public static final String FIND_USER_PROP = BASE_URL + "mghdSys/android/knapsack/findMyProp";//背包
    /**
     * Holds exactly the same string as MY_CENTS.
     */
    public static final String FIND_USER_INTEGRALOG_2_0 = BASE_URL + "mghdSys/android/user/findUserIntegralLog";//积分流水
    public static final String ADD_FANS_2_0 = BASE_URL + "mghdSys/android/star/addStarFansGroup";//加入粉圈
    public static final String ADD_FOLLOW_2_0 = BASE_URL + "mghdSys/android/follow/addFollow";//加入关注
    public static final String CANCEL_FOLLOW_2_0 = BASE_URL + "mghdSys/android/follow/cancelFollow";//取关
    public static final String CANCEL_FANS_2_0 = BASE_URL + "mghdSys/android/star/exitFansGroup";//退粉
    public static final String FIND_STAR_NOTICE = BASE_URL + "mghdSys/android/notice/findStarNotice";

    public static final String FIND_TOPIC_PLAZA = BASE_URL + "mghdSys/android/topic/findTopicPlaza";//找话题广场
    public static final String FIND_TOPIC_DETAIL = BASE_URL + "mghdSys/android/topic/findTopicDetail";//找话题详情
    public static final String FIND_USER_TOPIC_POST = BASE_URL + "mghdSys/android/topicPost/findUserTopicPost";//查询帖子列表
    public static final String FIND_TOPIC_POST_DETAILS = BASE_URL + "mghdSys/android/topicPost/findTopicPostDetails";//查询帖子详情
    public static final String ADD_SHARE = BASE_URL + "mghdSys/android/topicPost/addShare";//分享旺旺
    public static final String ADD_LIKE = BASE_URL + "mghdSys/android/topicPost/addLike";//点赞旺旺
    public static final String ADD_LIKE_DETAIL_COMMENT = BASE_URL + "mghdSys/android/topicComment/addLike";//点赞评论
    public static final String REMOVE_LIKE_DETAIL_COMMENT = BASE_URL + "mghdSys/android/topicComment/removeLike";//取消点赞评论
    public static final String FIND_TOPIC_COMMENT_DETAIL = BASE_URL + "mghdSys/android/topicComment/findTopicCommentDetail";//查询评论详情
    public static final String SAVE_TOPIC_COMMENT = BASE_URL + "mghdSys/android/topicComment/saveTopicComment";//保存评论
    public static final String DEL_TOPIC_COMMENT = BASE_URL + "mghdSys/android/topicComment/delTopicComment";//删除评论
    public static final String ADD_REMOVE_LIKE = BASE_URL + "mghdSys/android/topicPost/removeLike";//取消赞旺旺
    public static final String DEL_TOPIC_POST = BASE_URL + "mghdSys/android/topicPost/delTopicPost";//个人中心删除贴子
    public static final String SAVE_TOPIC_POST = BASE_URL + "mghdSys/android/topicPost/saveTopicPost";//发布旺旺
    /**
     * The update check lives under "systemM/" rather than "mghdSys/android/", but it is still
     * joined to BASE_URL.
     */
    public static final String CHECK_UPDATE_TWO = BASE_URL + "systemM/findVersionAndMaintainStateTwo";
    public static final String ADD_IMPEACH_BY_USER_UINID = BASE_URL + "mghdSys/android/userSuesInfo/addImpeachByUserUinId";

    public static final String SEARCH_FANS_GROUP_2_0 = BASE_URL + "mghdSys/android/search/searchFansGroup";//搜索关注列表

    public static final String SEARCH_RECOMMEND_2_0 = BASE_URL + "mghdSys/android/search/searchRecommend";//搜索推荐列表

    public static final String API_SUBMIT_STAR = BASE_URL + "mghdSys/android/search/submitStar";//提交明星

    public static final String FIND_RECOMMEND_STAR_2_0 = BASE_URL + "mghdSys/android/star/findRecommendStar";//用户关注列表添加明星们

    public static final String FIND_FOLLOW_RECOMMEND_2_0 = BASE_URL + "mghdSys/android/follow/recommendedFollow";//关注推荐达人

    public static final String BATCH_ADD_STAR_FANS_GROUP_2_0 = BASE_URL + "mghdSys/android/star/batchAddStarFansGroup";//添加明星组（推荐关注页）

    public static final String SET_TOP_CALLID = BASE_URL + "mghdSys/android/star/starFansCircle/setTop";//置顶接口

    public static final String SET_REMOVE_TOP_CALLID = BASE_URL + "mghdSys/android/star/starFansCircle/removeTop";//取消置顶接口

    public static final String FIND_STAR_ACTIVE_RANK = BASE_URL + "mghdSys/android/star/activeRank/findStarActiveRank";//查询粉圈活跃榜

    public static final String FIND_STAR_ACTIVE_RANK_DATE = BASE_URL + "mghdSys/android/star/activeRank/findStarActiveRankDate";//粉圈活跃榜时间

    public static final String ADD_QUINTESSENCE_CALL = BASE_URL + "mghdSys/android/star/starFansCircle/addQuintessenceCall";//发布精华帖

    public static final String REMOVE_QUINTESSENCE_CALL = BASE_URL + "mghdSys/android/star/starFansCircle/removeQuintessenceCall";//删除精华帖

    /**
     * Holds exactly the same string as FIND_DETAIL_CALL_2_0. The two names resolve to one endpoint
     * and are edited independently.
     */
    public static final String API_CALL_DETAILS = BASE_URL + "mghdSys/android/star/starFansCircle/findDetailCall";//查明星发言详情

    public static final String ADD_USER_APPLY_REPLACE = BASE_URL + "mghdSys/android/star/addUserApplyReplace";//替身申请

    /**
     * Shares the "star/rank/" directory with API_DAY_CURRENT_RANK_TO_TWO. Its path begins with
     * "init" where that one begins with "find".
     */
    public static final String TIME_DAY_STAR_RANK = BASE_URL + "mghdSys/android/star/rank/initRunTimeDayStarRank";

    public static final String FIND_PUSH_NONTIFICATIONS = BASE_URL + "mghdSys/android/menu/push/findPushNotifications";//追星通知列表

    public static final String UPDATE_JPUSH_SWITCH_BY_TYPE = BASE_URL + "mghdSys/android/menu/push/updateJPushSwitchByType";//追星通知开关修改

    public static final String FIND_STAR_SUPPORT = BASE_URL + "mghdSys/android/star/support/findStarSupport";//查询明星支持列表

    /**
     * This path and the support paths after it all sit under "star/support/". A move of that
     * service needs each of them edited, because no shared prefix constant exists for it.
     */
    public static final String CODE_TO_SUPPORT_NUMBER = BASE_URL + "mghdSys/android/star/support/codeToSupportNumber";//推荐码转支持码

    public static final String GET_SHARED_WORD = BASE_URL + "mghdSys/android/star/support/getShareWord";//支持码分享

    public static final String FIND_STAR_SUPPORT_HELP_SUPPORT_NUMBER = BASE_URL + "mghdSys/android/star/support/findStarSupportHelpBySupportNumber";//查询明星支持助力列表

    public static final String FIND_RUN_TIME_DAY_FANS_RANK_BY_STARID = BASE_URL + "mghdSys/android/star/support/findRunTimeDayFansRankByStarId";//查询明星粉排榜

    public static final String INC_SUPPORT_SHARE_COUNT = BASE_URL + "mghdSys/android/star/support/incSupportShareCount";//支持码分享成功+1

    public static final String INC_NOW_SUM_COUNT_BY_SUPPORT_NUMBER = BASE_URL + "mghdSys/android/star/support/incNowSumCountBySupportNumber";//支持码增加支持热度


    //系统配置
    public static final String API_REPORT_RED_DOT = BASE_URL + "mghdSys/android/dot/readRedDot";
    /**
     * Holds exactly the same string as FIND_HOME, including the "?version=2.5.1" query literal.
     */
    public static final String API_HOME_RANK_BANNER = BASE_URL + "mghdSys/android/home/findHome?version=2.5.1";
    /**
     * This is another path whose version is fixed in the query, so a caller adding parameters must
     * use "&". Its sibling API_REPORT_RED_DOT carries no query and no version.
     */
    public static final String API_HOME_RED_DOT = BASE_URL + "mghdSys/android/dot/findRedDot?version=2.5.1";



    //=================达人季榜单===================//
    //当前，历史，明星如下
    public static final String API_DAY_CURRENT_RANK_TO_TWO = BASE_URL + "mghdSys/android/star/rank/findRunTimeDayStarRank";
    /**
     * Among the rank constants, names that contain STAR_RANK point to "fans/rank/" paths. Names
     * with RANK alone point to "star/rank/" paths. Pick constants by the path they hold rather
     * than by how their names read.
     */
    public static final String API_DAY_CURRENT_STAR_RANK_TO_TWO = BASE_URL + "mghdSys/android/fans/rank/findRunTimeDayFansRank";
    public static final String API_WEEK_CURRENT_STAR_RANK_TO_TWO = BASE_URL + "mghdSys/android/fans/rank/findRunTimeWeekFansRank";
    public static final String API_MONTH_CURRENT_STAR_RANK_TO_TWO = BASE_URL + "mghdSys/android/fans/rank/findRunTimeMonthFansRank";

    /**
     * These week and month current paths pair with the day path above them, differing only in the
     * "Day", "Week" or "Month" word inside the segment.
     */
    public static final String API_WEEK_CURRENT_RANK_TO_TWO = BASE_URL + "mghdSys/android/star/rank/findRunTimeWeekStarRank";
    public static final String API_MONTH_CURRENT_RANK_TO_TWO = BASE_URL + "mghdSys/android/star/rank/findRunTimeMonthStarRank";

    /**
     * The history group repeats the current group's layout with "History" in place of "RunTime".
     * Day, week and month again differ by one word.
     */
    public static final String API_DAY_HISTORY_RANK_TO_TWO = BASE_URL + "mghdSys/android/star/rank/findHistoryDayStarRank";
    public static final String API_WEEK_HISTORY_RANK_TO_TWO = BASE_URL + "mghdSys/android/star/rank/findHistoryWeekStarRank";
    public static final String API_MONTH_HISTORY_RANK_TO_TWO = BASE_URL + "mghdSys/android/star/rank/findHistoryMonthStarRank";

    /**
     * These fans history paths mirror the three current ones above under "fans/rank/", so all
     * twelve rank endpoints form a grid of current or history, star or fans, and day, week or
     * month.
     */
    public static final String API_DAY_HISTORY_STAR_RANK_TO_TWO = BASE_URL + "mghdSys/android/fans/rank/findHistoryDayFansRank";
    public static final String API_WEEK_HISTORY_STAR_RANK_TO_TWO = BASE_URL + "mghdSys/android/fans/rank/findHistoryWeekFansRank";
    public static final String API_MONTH_HISTORY_STAR_RANK_TO_TWO = BASE_URL + "mghdSys/android/fans/rank/findHistoryMonthFansRank";

    /**
     * This path and DELETE_CALL_2_0 are separate paths in the same "starFansCircle/" directory, so
     * they are two distinct requests.
     */
    public static final String DELETE_CALL_BY_AMBASSADOR = BASE_URL + "mghdSys/android/star/starFansCircle/deleteCallByAmbassador";
    public static final String DELETE_CALL_2_0 = BASE_URL + "mghdSys/android/star/starFansCircle/deleteCall";
    public static final String APPEAL_CALL = BASE_URL + "mghdSys/android/star/starFansCircle/appealCall";

    //============================公会京典=======================//

    public static final String API_GET_WELFARE_LIST = SHOP_URL + "shopSys/android/convert/findConvert";
    /**
     * Uses SHOP_URL, as the welfare list constant above it does, so both follow any change to that
     * root.
     */
    public static final String API_GET_WELFARE_DETAIL = SHOP_URL + "shopSys/android/convert/findConvertDetails";
    public static final String API_GET_MY_WELFARE_LIST = SHOP_URL + "shopSys/android/convert/findMyConvert";
    /**
     * Although it sits in the shop block, this constant is joined to BASE_URL, not SHOP_URL.
     */
    public static final String API_GET_SERVICE_TIME = BASE_URL + "mghdSys/android/time/getServerTime";

    /**
     * Holds exactly the same string as FIND_USER_INTEGRALOG_2_0.
     */
    public static final String MY_CENTS = BASE_URL + "mghdSys/android/user/findUserIntegralLog";
    public static final String API_BEANS_LOGS = BASE_URL + "mghdSys/android/beanslog/findUserBeansLog";
    public static final String API_FEED_BEANS = SHOP_URL + "shopSys/android/convert/userFeedBeans";
    /**
     * Two sets of address paths coexist. findUserSite and addUserSite are under the shop convert
     * service on SHOP_URL, while findAddress, deleteAddress, addAddress and editAddress are under
     * "userAddress/" on BASE_URL. If the roots are ever given different values, the two sets will
     * reach different hosts.
     */
    public static final String API_SEARCH_USER_ADDRESS = SHOP_URL + "shopSys/android/convert/findUserSite";
    public static final String API_GET_ADDRESS_LIST = BASE_URL + "mghdSys/android/userAddress/findAddress";
    public static final String API_ADD_USER_ADDRESS = SHOP_URL + "shopSys/android/convert/addUserSite";
    public static final String API_DEL_ADDRESS = BASE_URL + "mghdSys/android/userAddress/deleteAddress";
    public static final String API_ADD_ADDRESS = BASE_URL + "mghdSys/android/userAddress/addAddress";
    public static final String API_UPDATE_ADDRESS = BASE_URL + "mghdSys/android/userAddress/editAddress";

    /**
     * The sign-in constants share the "user/singIn/" and "user/fragment/" directories, and the
     * server matches path segments literally.
     */
    public static final String API_SIGN_INFO = BASE_URL + "mghdSys/android/user/singIn/findSingInCountByStarId";
    public static final String API_SIGN_IN = BASE_URL + "mghdSys/android/user/singIn/updateSingInCount";
    public static final String API_SIGN_FRAGMENT_LIST = BASE_URL + "mghdSys/android/user/fragment/findFragmentInfo";
    public static final String API_SIGN_FRAGMENT_EXCHANGE = BASE_URL + "mghdSys/android/user/fragment/fragmentExchange";
    /**
     * Sits beside TASK_VIDEO_REPORT, whose path is also "reportVideo" but under "user/userTask/".
     * The two video reports are separate endpoints.
     */
    public static final String API_SIGN_VIDEO_REPORT = BASE_URL + "mghdSys/android/user/singIn/reportVideo";
    public static final String API_SIGN_FRAGMENT_EXCHANGE_RECORD = BASE_URL + "mghdSys/android/user/fragment/findExchangeLong";
    //粉圈评论提交
    public static final String API_COMMENT_CALL = BASE_URL + "mghdSys/android/comment/insertUserComment";
}
