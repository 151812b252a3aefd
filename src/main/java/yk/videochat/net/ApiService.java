/*
 * Declares the server endpoints as a Retrofit interface. ApiClient's Retrofit instance creates the
 * implementation, and each method yields an RxJava Observable, which with RxJavaCallAdapterFactory
 * sends the request only when subscribed. Almost every call is a POST whose single Map body is
 * written by the client's converter. The reply is decoded into ResutBean wrapping the typed data,
 * such as a list, a Boolean or an Integer. Paths are relative, so each is appended to the client's
 * base URL and passes through its header and cache interceptors.
 */
package yk.videochat.net;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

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

/**
 * A new endpoint is just another annotated method, and its declared return type decides how the
 * reply is decoded. checkVersion/version is declared twice: getAdInfo reads the data as an AdBean
 * and checkVersion reads it as a Boolean, so the caller's choice of method picks the decoding.
 * Only login declares a form-urlencoded Content-Type, but the header interceptor still appends its
 * own Content-Type value to every request, login included.
 */
public interface ApiService {
    // 音乐相关 /////////////////////////////////////////////////////////

    // 搜索音乐
    @POST("music/search")
    Observable<ResutBean<List<MusicBean>>> searchMusic(@Body Map<String, Object> data);

    // 获取推荐音乐
    @POST("music/hot")
    Observable<ResutBean<List<MusicBean>>> getHotMusic(@Body Map<String, Object> data);

    // 获取音乐收藏
    @POST("music/getcollection")
    Observable<ResutBean<List<MusicBean>>> getCollectMusic(@Body Map<String, Object> data);

    // 收藏音乐
    @POST("music/collection")
    Observable<ResutBean<Boolean>> collectMusic(@Body Map<String, Object> data);

    // 删除音乐收藏
    @POST("music/collectiondel")
    Observable<ResutBean<Boolean>> removeMusicCollection(@Body Map<String, Object> data);

    // 音乐上传
    @POST("music/add")
    Observable<ResutBean<MusicBean>> publishMusic(@Body Map<String, Object> data);

    // 通过音乐id查询某个音乐信息
    @POST(" music/getInfo")
    Observable<ResutBean<MusicBean>> getMusicInfo(@Body Map<String, Object> data);

    // 黑名单相关 /////////////////////////////////////////////////////////

    // 拉黑
    @POST("blacklist/addBlack")
    Observable<ResutBean<Boolean>> addBlack(@Body Map<String, Object> data);

    // 获取自己的黑名单列表
    @POST("blacklist/list")
    Observable<ResutBean<List<UserEasyBean>>> getBlackList(@Body Map<String, Object> data);

    // 移出黑名单
    @POST("blacklist/remove")
    Observable<ResutBean<Boolean>> removeBlacklist(@Body Map<String, Object> data);

    // 查询是否在黑名单
    @POST("blacklist/isBlack")
    Observable<ResutBean<Boolean>> isBlack(@Body Map<String, Object> data);

    // 通知消息相关 /////////////////////////////////////////////////////////

    // 获取系统通知
    @POST("notices/sysNotice")
    Observable<ResutBean<List<NotificationBean>>> getSystemNotify(@Body Map<String, Object> data);

    // 获取用户通知
    @POST("notices/userNotice")
    Observable<ResutBean<List<MyNotificationBean>>> getMyNotify(@Body Map<String, Object> data);

    // 标记通知为已阅读
    @POST("notices/setRead")
    Observable<ResutBean<Boolean>> setRead(@Body Map<String, Object> data);

    // 评论相关 /////////////////////////////////////////////////////////

    // 发送评论
    @POST("comment/add")
    Observable<ResutBean<Boolean>> comment(@Body Map<String, Object> data);

    // 点赞评论/取消点赞
    @POST("comment/praise")
    Observable<ResutBean<Boolean>> priseComment(@Body Map<String, Object> data);

    // 获取作品评论
    @POST("comment/getComment")
    Observable<ResutBean<List<CommentBean>>> getCommentList(@Body Map<String, Object> data);

    // 删除评论
    @POST("comment/delMyComment")
    Observable<ResutBean<Boolean>> deleteMyComment(@Body Map<String, Object> data);

    // 删除我的作品的评论
    @POST("comment/delMyPostComment")
    Observable<ResutBean<Boolean>> delMyPostComment(@Body Map<String, Object> data);

    // 举报相关 /////////////////////////////////////////////////////////

    // 举报内容
    @POST("report/content")
    Observable<ResutBean<Boolean>> reportVideo(@Body Map<String, Object> data);


    // 广告相关 /////////////////////////////////////////////////////////

    // 获取广告信息
    @POST("ads/getTextAds")
    Observable<ResutBean<List<AdBean>>> getAdsText(@Body Map<String, Object> data);

    // 产品相关 /////////////////////////////////////////////////////////

    // 拉取产品列表
    @POST("product/list")
    Observable<ResutBean<List<Product>>> getProductList(@Body Map<String, Object> data);


    // version/////////////////////////////////////////////////////////
    // 版本检查
    @POST("checkVersion/version")
    Observable<ResutBean<AdBean>> getAdInfo(@Body Map<String, Object> data);

    // 激活用户
    @POST("users/active")
    Observable<ResutBean<Boolean>> active(@Body Map<String, Object> data);


    // 记录看过
    @POST("stat/look")
    Observable<ResutBean<Boolean>> startLook(@Body Map<String, Object> data);

    // 版本检查
    @POST("checkVersion/version")
    Observable<ResutBean<Boolean>> checkVersion(@Body Map<String, Object> data);

    /**
     * The only GET, and the only method whose reply is not wrapped in ResutBean. Retrofit fills
     * path placeholders by name, not by parameter order, so getListData(2, 10) requests
     * data/福利/10/2, with size first and page second. Because it shares the client, it also carries
     * the added headers and gets the same offline cache handling.
     */
    @GET("data/福利/{size}/{page}")
    Observable<GirlData> getListData(@Path("page") int page, @Path("size") int size);


    // 用户相关 /////////////////////////////////////////////////////////

    // 登录、注册用户
    @Headers({"Content-Type:application/x-www-form-urlencoded; charset=utf-8"})
    @POST("users/login")
    Observable<ResutBean<UserEasyBean>> login(@Body Map<String, Object> data);

    // 用户签到
    @POST(" pointflow/getUserSign")
    Observable<ResutBean<Integer>> getUserSign(@Body Map<String, Object> data);

    // 获取用户积分流水
    @POST("pointflow/getFlow")
    Observable<ResutBean<List<PointFlow>>> getPointFlow(@Body Map<String, Object> data);

    // 获取用户每日任务
    @POST("dailytask/getTask")
    Observable<ResutBean<TaskEntity>> getDailyTask(@Body Map<String, Object> data);

    // 礼物相关 /////////////////////////////////////////////////////////

    // 获取礼物列表
    @POST("gift/listAll")
    Observable<ResutBean<List<GiftBean>>> getGiftList(@Body Map<String, Object> data);

    // 记录下载
    @POST("pointflow/download")
    Observable<ResutBean<Boolean>> downloadVideo(@Body Map<String, Object> data);

    // 送礼
    @POST("gift/sendGift")
    Observable<ResutBean<Boolean>> sendGift(@Body Map<String, Object> data);

    // 获取礼物排行
    @POST("leaderboard/getBoard")
    Observable<ResutBean<List<GiftOrderBean>>> getGiftOrderList(@Body Map<String, Object> data);

    // 获取奖品列表
    @POST("gift/prizelist")
    Observable<ResutBean<List<Lottery>>> getLotteryList(@Body Map<String, Object> data);

    // 获得免费抽
    @POST("gift/freecount")
    Observable<ResutBean<Integer>> getFreeCount(@Body Map<String, Object> data);

    // 抽奖
    @POST("gift/lottery")
    Observable<ResutBean<LuckData>> lottery(@Body Map<String, Object> data);

    // 中奖名单
    @POST("gift/winnerlist")
    Observable<ResutBean<List<LotteryLog>>> getWinnerList(@Body Map<String, Object> data);

    // 兑换中心 /////////////////////////////////////////////////////////

    // 获取兑换商品列表
    @POST("exchange/getProduct")
    Observable<ResutBean<List<Exchange>>> getExchangeProducts(@Body Map<String, Object> data);

    // 用户设置兑换
    @POST("exchange/exchange")
    Observable<ResutBean<Boolean>> exchange(@Body Map<String, Object> data);

    // 每日任务 /////////////////////////////////////////////////////////

    // 完成任务
    @POST("dailytask/doTask")
    Observable<ResutBean<TaskBean>> doTask(@Body Map<String, Object> data);

    // 获取产品详情
    @POST("product/getProduct")
    Observable<ResutBean<Product>> getProduct(@Body Map<String, Object> data);

    /**
     * Sits in the daily-task group with finishOneThirdCount and watchAdForPoint, which all post to
     * dailytask paths and read an Integer as the data. The payment methods after them follow the
     * same map-in, ResutBean-out pattern: pay returns a String, and the verify and report calls
     * return a Boolean.
     */
    @POST("dailytask/finishOneThirdTask")
    Observable<ResutBean<Integer>> finishOneThirdTask(@Body Map<String, Object> data);

    // 获取用户完成每日视频次数
    @POST("dailytask/finishOneThirdCount")
    Observable<ResutBean<Integer>> finishOneThirdCount(@Body Map<String, Object> data);

    // 观看广告
    @POST("dailytask/watchAd")
    Observable<ResutBean<Integer>> watchAdForPoint(@Body Map<String, Object> data);

    // 支付 /////////////////////////////////////////////////////////

    // 获取充值产品列表
    @POST("pay/getPriceList")
    Observable<ResutBean<List<Pricelist>>> getPriceList(@Body Map<String, Object> data);

    // 校验是否购买成功
    @POST("pay/verifyPurchase")
    Observable<ResutBean<Boolean>> verifyPurchase(@Body Map<String, Object> data);

    // 请求支付
    @POST("pay/pay")
    Observable<ResutBean<String>> pay(@Body Map<String, Object> data);

    // 支付成功
    @POST("pay/success")
    Observable<ResutBean<Boolean>> reportPaySuccess(@Body Map<String, Object> data);

    // 支付失败
    @POST("pay/failed")
    Observable<ResutBean<Boolean>> reportPayFailed(@Body Map<String, Object> data);

    // 修改用户信息
    @POST("users/modify")
    Observable<ResutBean<UserEasyBean>> modifyUserInfo(@Body Map<String, Object> data);

    // 查询用户信息
    @POST("users/getInfo")
    Observable<ResutBean<UserEasyBean>> getUserInfo(@Body Map<String, Object> data);

    // 搜索指定用户
    @POST("users/searchUser")
    Observable<ResutBean<List<UserEasyBean>>> searchUsers(@Body Map<String, Object> data);

    // 关注推荐
    @POST("users/recommendUser")
    Observable<ResutBean<List<UserEasyBean>>> getCommandPeople(@Body Map<String, Object> data);

    // 关注用户
    @POST("users/follow")
    Observable<ResutBean<UserEasyBean>> followPeople(@Body Map<String, Object> data);

    // 查询关注用户列表
    @POST("users/followlist")
    Observable<ResutBean<List<UserEasyBean>>> getFollowerList(@Body Map<String, Object> data);

    // 获取粉丝列表
    @POST("users/fanslist")
    Observable<ResutBean<List<UserEasyBean>>> getFanList(@Body Map<String, Object> data);


    // 频道分类相关 /////////////////////////////////////////////////////////


    // 获取频道分类名称
    @POST("classify/getName")
    Observable<ResutBean<List<Channel>>> getChannelNames(@Body Map<String, Object> data);

    // 获取频道分类列表
    @POST("classify/list")
    Observable<ResutBean<List<Channel>>> getChannelList(@Body Map<String, Object> data);

    // 作品相关 /////////////////////////////////////////////////////////

    // 获取精品作品
    @POST("posts/getfeature")
    Observable<ResutBean<List<VideoEntity>>> getCommandVideo(@Body Map<String, Object> data);

    // 获取作品里面的通知
    @POST("posts/getNoticePost")
    Observable<ResutBean<List<VideoEntity>>> getNoticeVideos(@Body Map<String, Object> data);

    // 获取置顶视频列表
    @POST("toppost/list")
    Observable<ResutBean<List<TopPostData>>> getTopVideo(@Body Map<String, Object> data);

    // 获取分类作品
    @POST("posts/getClassifyPost")
    Observable<ResutBean<List<VideoEntity>>> getClassifyVideos(@Body Map<String, Object> data);

    // 获我的作品列表
    @POST("posts/mypost")
    Observable<ResutBean<List<VideoEntity>>> getLittleVideoList(@Body Map<String, Object> data);

    // 获取关注的视频
    @POST("posts/getFollowPost")
    Observable<ResutBean<List<VideoEntity>>> getFollowVideo(@Body Map<String, Object> data);


    // 获取用户的收藏
    @POST("posts/getCollections")
    Observable<ResutBean<List<VideoEntity>>> getCollectionVideo(@Body Map<String, Object> data);

    // 获取别人的作品
    @POST("posts/otherpost")
    Observable<ResutBean<List<VideoEntity>>> getOthersLittleVideoList(@Body Map<String, Object> data);

    // 获取作品详情
    @POST("posts/getPostById")
    Observable<ResutBean<VideoEntity>> getVideoById(@Body Map<String, Object> data);

    // 查询作品
    @POST("posts/search")
    Observable<ResutBean<List<VideoEntity>>> searchPosts(@Body Map<String, Object> data);

    // 查看使用音乐的所有作品列表
    @POST("posts/getMusicPost")
    Observable<ResutBean<List<VideoEntity>>> getMusicPosts(@Body Map<String, Object> data);

    // 删除作品
    @POST("posts/delpost")
    Observable<ResutBean<Boolean>> deleteVideo(@Body Map<String, Object> data);

    // 点赞/取消点赞
    @POST("posts/priase")
    Observable<ResutBean<Boolean>> praiseVideo(@Body Map<String, Object> data);

    // 添加作品分享
    @POST("posts/addShare")
    Observable<ResutBean<Boolean>> addShareVideo(@Body Map<String, Object> data);

    // 收藏
    @POST("posts/collection")
    Observable<ResutBean<Boolean>> collectVideo(@Body Map<String, Object> data);

    // 作品编辑完成创建作品
    @POST("posts/post")
    Observable<ResutBean<VideoEntity>> publishVideo(@Body Map<String, Object> data);

}
