package yk.videochat.net;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.d_2;

import yk.videochat.bean.AdBean;
import yk.videochat.bean.Channel;
import yk.videochat.bean.CommentBean;
import yk.videochat.bean.Exchange;
import yk.videochat.bean.GiftBean;
import yk.videochat.bean.GiftOrderBean;
import yk.videochat.bean.GirlData;
import yk.videochat.bean.Lottery;
import yk.videochat.bean.LotteryLog;
import yk.videochat.bean.LuckData;
import yk.videochat.bean.MusicBean;
import yk.videochat.bean.MyNotificationBean;
import yk.videochat.bean.NotificationBean;
import yk.videochat.bean.PointFlow;
import yk.videochat.bean.Pricelist;
import yk.videochat.bean.Product;
import yk.videochat.bean.ResutBean;
import yk.videochat.bean.TaskBean;
import yk.videochat.bean.TaskEntity;
import yk.videochat.bean.TopPostData;
import yk.videochat.bean.UserEasyBean;
import yk.videochat.bean.VideoEntity;

public interface ApiService {
    // 音乐相关 /////////////////////////////////////////////////////////

    // 搜索音乐
    @POST("music/search")
    d_2<ResutBean<List<MusicBean>>> searchMusic(@Body Map<String, Object> data);

    // 获取推荐音乐
    @POST("music/hot")
    d_2<ResutBean<List<MusicBean>>> getHotMusic(@Body Map<String, Object> data);

    // 获取音乐收藏
    @POST("music/getcollection")
    d_2<ResutBean<List<MusicBean>>> getMusicCollection(@Body Map<String, Object> data);

    // 收藏音乐
    @POST("music/collection")
    d_2<ResutBean<Boolean>> collectMusic(@Body Map<String, Object> data);

    // 删除音乐收藏
    @POST("music/collectiondel")
    d_2<ResutBean<Boolean>> removeMusicCollection(@Body Map<String, Object> data);

    // 音乐上传
    @POST("music/add")
    d_2<ResutBean<MusicBean>> addMusic(@Body Map<String, Object> data);

    // 通过音乐id查询某个音乐信息
    @POST(" music/getInfo")
    d_2<ResutBean<MusicBean>> getMusicInfo(@Body Map<String, Object> data);

    // 黑名单相关 /////////////////////////////////////////////////////////

    // 拉黑
    @POST("blacklist/addBlack")
    d_2<ResutBean<Boolean>> addToBlacklist(@Body Map<String, Object> data);

    // 获取自己的黑名单列表
    @POST("blacklist/list")
    d_2<ResutBean<List<UserEasyBean>>> getBlacklist(@Body Map<String, Object> data);

    // 移出黑名单
    @POST("blacklist/remove")
    d_2<ResutBean<Boolean>> removeFromBlacklist(@Body Map<String, Object> data);

    // 查询是否在黑名单
    @POST("blacklist/isBlack")
    d_2<ResutBean<Boolean>> isBlacklisted(@Body Map<String, Object> data);

    // 通知消息相关 /////////////////////////////////////////////////////////

    // 获取系统通知
    @POST("notices/sysNotice")
    d_2<ResutBean<List<NotificationBean>>> getSystemNotices(@Body Map<String, Object> data);

    // 获取用户通知
    @POST("notices/userNotice")
    d_2<ResutBean<List<MyNotificationBean>>> getUserNotices(@Body Map<String, Object> data);

    // 标记通知为已阅读
    @POST("notices/setRead")
    d_2<ResutBean<Boolean>> setNoticeRead(@Body Map<String, Object> data);

    // 评论相关 /////////////////////////////////////////////////////////

    // 发送评论
    @POST("comment/add")
    d_2<ResutBean<Boolean>> addComment(@Body Map<String, Object> data);

    // 点赞评论/取消点赞
    @POST("comment/praise")
    d_2<ResutBean<Boolean>> praiseComment(@Body Map<String, Object> data);

    // 获取作品评论
    @POST("comment/getComment")
    d_2<ResutBean<List<CommentBean>>> getComments(@Body Map<String, Object> data);

    // 删除评论
    @POST("comment/delMyComment")
    d_2<ResutBean<Boolean>> deleteMyComment(@Body Map<String, Object> data);

    // 删除我的作品的评论
    @POST("comment/delMyPostComment")
    d_2<ResutBean<Boolean>> deleteMyPostComment(@Body Map<String, Object> data);

    // 举报相关 /////////////////////////////////////////////////////////

    // 举报内容
    @POST("report/content")
    d_2<ResutBean<Boolean>> reportContent(@Body Map<String, Object> data);


    // 广告相关 /////////////////////////////////////////////////////////

    // 获取广告信息
    @POST("ads/getTextAds")
    d_2<ResutBean<List<AdBean>>> getTextAds(@Body Map<String, Object> data);

    // 产品相关 /////////////////////////////////////////////////////////

    // 拉取产品列表
    @POST("product/list")
    d_2<ResutBean<List<Product>>> getProductList(@Body Map<String, Object> data);


    // version/////////////////////////////////////////////////////////
    // 版本检查
    @POST("checkVersion/version")
    d_2<ResutBean<AdBean>> checkVersion(@Body Map<String, Object> data);

    // 激活用户
    @POST("users/active")
    d_2<ResutBean<Boolean>> activateUser(@Body Map<String, Object> data);


    // 记录看过
    @POST("stat/look")
    d_2<ResutBean<Boolean>> recordLook(@Body Map<String, Object> data);

    // 版本检查
    @POST("checkVersion/version")
    d_2<ResutBean<Boolean>> recordVersionCheck(@Body Map<String, Object> data);

    @GET("data/福利/{size}/{page}")
    d_2<GirlData> getGirls(@Path("size") int size, @Path("page") int page);


    // 用户相关 /////////////////////////////////////////////////////////

    // 登录、注册用户
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("users/login")
    d_2<ResutBean<UserEasyBean>> login(@Body Map<String, Object> data);

    // 用户签到
    @POST(" pointflow/getUserSign")
    d_2<ResutBean<Integer>> getUserSign(@Body Map<String, Object> data);

    // 获取用户积分流水
    @POST("pointflow/getFlow")
    d_2<ResutBean<List<PointFlow>>> getPointFlow(@Body Map<String, Object> data);

    // 获取用户每日任务
    @POST("dailytask/getTask")
    d_2<ResutBean<TaskEntity>> getDailyTask(@Body Map<String, Object> data);

    // 礼物相关 /////////////////////////////////////////////////////////

    // 获取礼物列表
    @POST("gift/listAll")
    d_2<ResutBean<List<GiftBean>>> getAllGifts(@Body Map<String, Object> data);

    // 记录下载
    @POST("pointflow/download")
    d_2<ResutBean<Boolean>> downloadPointFlow(@Body Map<String, Object> data);

    // 送礼
    @POST("gift/sendGift")
    d_2<ResutBean<Boolean>> sendGift(@Body Map<String, Object> data);

    // 获取礼物排行
    @POST("leaderboard/getBoard")
    d_2<ResutBean<List<GiftOrderBean>>> getLeaderboard(@Body Map<String, Object> data);

    // 获取奖品列表
    @POST("gift/prizelist")
    d_2<ResutBean<List<Lottery>>> getPrizeList(@Body Map<String, Object> data);

    // 获得免费抽
    @POST("gift/freecount")
    d_2<ResutBean<Integer>> getFreeLotteryCount(@Body Map<String, Object> data);

    // 抽奖
    @POST("gift/lottery")
    d_2<ResutBean<LuckData>> drawLottery(@Body Map<String, Object> data);

    // 中奖名单
    @POST("gift/winnerlist")
    d_2<ResutBean<List<LotteryLog>>> getWinnerList(@Body Map<String, Object> data);

    // 兑换中心 /////////////////////////////////////////////////////////

    // 获取兑换商品列表
    @POST("exchange/getProduct")
    d_2<ResutBean<List<Exchange>>> getExchangeProducts(@Body Map<String, Object> data);

    // 用户设置兑换
    @POST("exchange/exchange")
    d_2<ResutBean<Boolean>> exchange(@Body Map<String, Object> data);

    // 每日任务 /////////////////////////////////////////////////////////

    // 完成任务
    @POST("dailytask/doTask")
    d_2<ResutBean<TaskBean>> doDailyTask(@Body Map<String, Object> data);

    // 获取产品详情
    @POST("product/getProduct")
    d_2<ResutBean<Product>> getProduct(@Body Map<String, Object> data);

    @POST("dailytask/finishOneThirdTask")
    d_2<ResutBean<Integer>> finishOneThirdTask(@Body Map<String, Object> data);

    // 获取用户完成每日视频次数
    @POST("dailytask/finishOneThirdCount")
    d_2<ResutBean<Integer>> getFinishOneThirdCount(@Body Map<String, Object> data);

    // 观看广告
    @POST("dailytask/watchAd")
    d_2<ResutBean<Integer>> watchAd(@Body Map<String, Object> data);

    // 支付 /////////////////////////////////////////////////////////

    // 获取充值产品列表
    @POST("pay/getPriceList")
    d_2<ResutBean<List<Pricelist>>> getPriceList(@Body Map<String, Object> data);

    // 校验是否购买成功
    @POST("pay/verifyPurchase")
    d_2<ResutBean<Boolean>> verifyPurchase(@Body Map<String, Object> data);

    // 请求支付
    @POST("pay/pay")
    d_2<ResutBean<String>> pay(@Body Map<String, Object> data);

    // 支付成功
    @POST("pay/success")
    d_2<ResutBean<Boolean>> reportPaySuccess(@Body Map<String, Object> data);

    // 支付失败
    @POST("pay/failed")
    d_2<ResutBean<Boolean>> reportPayFailed(@Body Map<String, Object> data);

    // 修改用户信息
    @POST("users/modify")
    d_2<ResutBean<UserEasyBean>> modifyUser(@Body Map<String, Object> data);

    // 查询用户信息
    @POST("users/getInfo")
    d_2<ResutBean<UserEasyBean>> getUserInfo(@Body Map<String, Object> data);

    // 搜索指定用户
    @POST("users/searchUser")
    d_2<ResutBean<List<UserEasyBean>>> searchUsers(@Body Map<String, Object> data);

    // 关注推荐
    @POST("users/recommendUser")
    d_2<ResutBean<List<UserEasyBean>>> recommendUsers(@Body Map<String, Object> data);

    // 关注用户
    @POST("users/follow")
    d_2<ResutBean<UserEasyBean>> followUser(@Body Map<String, Object> data);

    // 查询关注用户列表
    @POST("users/followlist")
    d_2<ResutBean<List<UserEasyBean>>> getFollowList(@Body Map<String, Object> data);

    // 获取粉丝列表
    @POST("users/fanslist")
    d_2<ResutBean<List<UserEasyBean>>> getFansList(@Body Map<String, Object> data);


    // 频道分类相关 /////////////////////////////////////////////////////////


    // 获取频道分类名称
    @POST("classify/getName")
    d_2<ResutBean<List<Channel>>> getChannelNames(@Body Map<String, Object> data);

    // 获取频道分类列表
    @POST("classify/list")
    d_2<ResutBean<List<Channel>>> getChannels(@Body Map<String, Object> data);

    // 作品相关 /////////////////////////////////////////////////////////

    // 获取精品作品
    @POST("posts/getfeature")
    d_2<ResutBean<List<VideoEntity>>> getFeaturePosts(@Body Map<String, Object> data);

    // 获取作品里面的通知
    @POST("posts/getNoticePost")
    d_2<ResutBean<List<VideoEntity>>> getNoticePosts(@Body Map<String, Object> data);

    // 获取置顶视频列表
    @POST("toppost/list")
    d_2<ResutBean<List<TopPostData>>> getTopPosts(@Body Map<String, Object> data);

    // 获取分类作品
    @POST("posts/getClassifyPost")
    d_2<ResutBean<List<VideoEntity>>> getClassifyPosts(@Body Map<String, Object> data);

    // 获我的作品列表
    @POST("posts/mypost")
    d_2<ResutBean<List<VideoEntity>>> getMyPosts(@Body Map<String, Object> data);

    // 获取关注的视频
    @POST("posts/getFollowPost")
    d_2<ResutBean<List<VideoEntity>>> getFollowPosts(@Body Map<String, Object> data);


    // 获取用户的收藏
    @POST("posts/getCollections")
    d_2<ResutBean<List<VideoEntity>>> getCollectedPosts(@Body Map<String, Object> data);

    // 获取别人的作品
    @POST("posts/otherpost")
    d_2<ResutBean<List<VideoEntity>>> getOtherPosts(@Body Map<String, Object> data);

    // 获取作品详情
    @POST("posts/getPostById")
    d_2<ResutBean<VideoEntity>> getPostById(@Body Map<String, Object> data);

    // 查询作品
    @POST("posts/search")
    d_2<ResutBean<List<VideoEntity>>> searchPosts(@Body Map<String, Object> data);

    // 查看使用音乐的所有作品列表
    @POST("posts/getMusicPost")
    d_2<ResutBean<List<VideoEntity>>> getMusicPosts(@Body Map<String, Object> data);

    // 删除作品
    @POST("posts/delpost")
    d_2<ResutBean<Boolean>> deletePost(@Body Map<String, Object> data);

    // 点赞/取消点赞
    @POST("posts/priase")
    d_2<ResutBean<Boolean>> praisePost(@Body Map<String, Object> data);

    // 添加作品分享
    @POST("posts/addShare")
    d_2<ResutBean<Boolean>> addPostShare(@Body Map<String, Object> data);

    // 收藏
    @POST("posts/collection")
    d_2<ResutBean<Boolean>> collectPost(@Body Map<String, Object> data);

    // 作品编辑完成创建作品
    @POST("posts/post")
    d_2<ResutBean<VideoEntity>> createPost(@Body Map<String, Object> data);

}
